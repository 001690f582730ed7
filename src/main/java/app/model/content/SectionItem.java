/*
 * Section row, item type 2, belonging to a category by categoryId and holding child list items.
 * Gson fills id, category_id, name and article_count from JSON. The children list is created
 * lazily by addChild, is filled or extended by addChildren, and is read through a getter that
 * never returns null.
 */
package app.model.content;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import app.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Section list item
 */
public class SectionItem implements ListItem {

    @SerializedName("id")
    public Long id;
    @SerializedName("category_id")
    public Long categoryId;
    @SerializedName("name")
    public String name;
    @SerializedName("article_count")
    public int articleCount;
    public List<ListItem> children;

    public void addChild(ListItem child) {
        if (children == null) {
            // Starts with capacity 1 because children are added one at a time. A null child still
            // creates the list but is not added to it.
            children = new ArrayList<>(1);
        }
        if (child != null) {
            children.add(child);
        }
    }

    /**
     * The ListUtils.nonNull step applies only when no list exists yet; later calls pass the
     * argument straight to addAll on the existing list.
     */
    public void addChildren(List<ListItem> children) {
        if (this.children == null) {
            this.children = ListUtils.nonNull(children);
        } else {
            this.children.addAll(children);
        }
    }

    @NonNull
    public List<ListItem> getChildren() {
        return ListUtils.nonNull(children);
    }

    @Nullable
    public Long getCategoryId() {
        return categoryId;
    }

    /**
     * Removes the first child for which equals returns true. An ArticleItem with the same id and
     * sectionId counts as a match, even if it is a different object.
     */
    public void removeChild(ListItem child) {
        if (children != null) {
            children.remove(child);
        }
    }

    @Override
    public int getItemType() {
        return 2;
    }

    public int getArticleCount() {
        return articleCount;
    }

    /**
     * Equality uses id and categoryId only; name, articleCount and children are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SectionItem that = (SectionItem) o;

        if (id != null ? !id.equals(that.id) : that.id != null) {
            return false;
        }
        return categoryId != null ? categoryId.equals(that.categoryId) : that.categoryId == null;

    }

    @Nullable
    @Override
    public Long getId() {
        return id;
    }

    @NonNull
    @Override
    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * For example, id 4 and categoryId 1 give 31*4+1 = 125, consistent with equals.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (categoryId != null ? categoryId.hashCode() : 0);
        return result;
    }
}
