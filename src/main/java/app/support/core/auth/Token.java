/*
 * Wraps a token string and compares and hashes by that string alone.
 */
package app.support.core.auth;

public class Token {

    public String value;

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Token.class != o.getClass()) return false;

        Token token = (Token) o;

        // Null-safe comparison: two tokens with null values are equal, and a null never equals a
        // non-null value.
        return !(value != null ? !value.equals(token.value) : token.value != null);}

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }
}
