/*
 * Category row, item type 1, holding SectionItem children and an enabled flag that defaults to
 * true. Gson fills name and id from keys of the same names.
 */
package app.model.content;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import app.util.ListUtils;

import java.util.List;

/**
 * Category list item
 */
public class CategoryItem implements ListItem {

    @SerializedName("name")
    public String name;
    @SerializedName("id")
    public Long id;
    public List<SectionItem> children;
    public boolean enabled = true;

    /**
     * Stores the ListUtils.nonNull result rather than the raw argument, so passing null does not
     * leave the field null.
     */
    public void setChildren(List<SectionItem> children) {
        this.children = ListUtils.nonNull(children);
    }

    @NonNull
    public List<? extends ListItem> getChildren() {
        return ListUtils.nonNull(children);
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Two categories are equal when their ids match, or when both ids are null. Name, children and
     * enabled play no part, and hashCode uses the same id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CategoryItem that = (CategoryItem) o;
        return id != null ? id.equals(that.id) : that.id == null;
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

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Returns the value just stored, so the result always equals the argument.
     */
    public boolean setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this.enabled;
    }
}
