/*
 * Auth types, each tied to the lowercase string used for it in data.
 */
package app.support.core.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public enum AuthType {
    JWT("jwt"),
    ANONYMOUS("anonymous");

    public String value;

    AuthType(String value) {
        this.value = value;
    }

    /**
     * The match is exact and case-sensitive, so "JWT" or null returns null; calling equals on the
     * constant keeps a null argument from throwing.
     */
    @Nullable
    public static AuthType fromValue(String value) {
        if (JWT.value.equals(value)) {
            return JWT;
        }

        if (ANONYMOUS.value.equals(value)) {
            return ANONYMOUS;
        }

        return null;
    }

    @NonNull
    public String getValue() {
        return this.value;
    }
}
