/*
 * Holds the token carried in a token response.
 */
package app.support.core.auth;

public class TokenResponse {
    public Token token;

    public Token getToken() {
        return token;
    }
}
