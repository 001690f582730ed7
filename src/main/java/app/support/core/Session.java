/*
 * Pairs an auth token with the installation identity so that a request's Authorization header and
 * identity can be taken from one object.
 */
package app.support.core;

import app.support.core.auth.Token;
import app.support.sdk.model.settings.Installation;

import java.util.Locale;

public class Session {
    public final Token token;
    public final Installation identity;

    public Session(Token token, Installation identity) {
        this.token = token;
        this.identity = identity;
    }

    public String getAuthorizationHeader() {
        // %s prints a null argument as the text null, so a missing token or token value yields
        // "Bearer null".
        return String.format(Locale.US, "Bearer %s", token == null ? null : token.getValue());
    }

    public Installation getIdentity() {
        return identity;
    }
}
