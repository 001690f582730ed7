/*
 * Serializable attachment whose identity is its id alone. Two attachments with the same id are
 * equal even if their names differ, and two with null ids are equal.
 */
package app.support.core.model;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class Attachment implements Serializable {

    public Long id;
    public String name;

    @Nullable
    public Long getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Attachment.class != o.getClass()) return false;

        Attachment that = (Attachment) o;

        return !(id != null ? !id.equals(that.id) : that.id != null);
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
