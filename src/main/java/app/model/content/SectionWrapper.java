/*
 * List row, item type 4, that wraps a SectionItem with a selection flag. Equality and hashing
 * delegate to the wrapped section, so the selected state never affects equality.
 */
package app.model.content;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Wrapper around a section with a selection state
 */
public class SectionWrapper implements ListItem {

    public SectionItem section;
    public boolean selected;

    public SectionWrapper(SectionItem section) {
        this.section = section;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public SectionItem getSection() {
        return section;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Two wrappers around equal sections are equal even when one is selected and the other is not,
     * which matters when wrappers are looked up in lists or sets.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SectionWrapper that = (SectionWrapper) o;
        return section != null ? section.equals(that.section) : that.section == null;
    }

    /**
     * Requires a non-null section, whereas equals and hashCode both accept a null one.
     */
    @Nullable
    @Override
    public Long getId() {
        return section.getId();
    }

    @Override
    public int hashCode() {
        return section != null ? section.hashCode() : 0;
    }

    @Override
    public int getItemType() {
        return 4;
    }

    /**
     * Always returns "" rather than the wrapped section's name.
     */
    @NonNull
    @Override
    public String getName() {
        return "";
    }
}
