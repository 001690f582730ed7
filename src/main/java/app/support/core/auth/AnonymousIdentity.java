/*
 * Anonymous Identity distinguished only by its id, which is the sole input to equality and
 * hashing.
 */
package app.support.core.auth;

import androidx.annotation.Nullable;

public class AnonymousIdentity implements Identity {

    public String id;

    @Nullable
    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || AnonymousIdentity.class != o.getClass()) return false;

        AnonymousIdentity that = (AnonymousIdentity) o;

        // Two instances with null ids compare equal, and the exact class check means a subclass
        // instance never equals this class.
        return !(id != null ? !id.equals(that.id) : that.id != null);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
