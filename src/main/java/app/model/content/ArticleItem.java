/*
 * Article row in the content list, with item type 3. Gson maps the JSON key "section_id" to
 * sectionId.
 */
package app.model.content;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Content list item
 */
public class ArticleItem implements ListItem {

    public Long id;
    public String name;
    @SerializedName("section_id")
    public Long sectionId;

    /**
     * Returns 3, the article code. CategoryItem uses 1, SectionItem 2 and SectionWrapper 4.
     */
    @Override
    public int getItemType() {
        return 3;
    }

    @Nullable
    public Long getSectionId() {
        return sectionId;
    }

    /**
     * Equality uses id and sectionId only, with nulls matching nulls; name is ignored, so two
     * articles with the same ids but different names are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ArticleItem that = (ArticleItem) o;

        if (id != null ? !id.equals(that.id) : that.id != null) {
            return false;
        }
        return sectionId != null ? sectionId.equals(that.sectionId) : that.sectionId == null;

    }

    @Nullable
    @Override
    public Long getId() {
        return id;
    }

    @NonNull
    @Override
    public String getName() {
        // A null name is returned as "", which keeps the @NonNull contract of ListItem.
        return name == null ? "" : name;
    }

    /**
     * Mixes the same two fields as equals. For example, id 7 and sectionId 2 give 31*7+2 = 219,
     * and a null contributes 0.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (sectionId != null ? sectionId.hashCode() : 0);
        return result;
    }
}
