package support.sdk.core.provider;

import app.support.core.auth.Token;
import support.sdk.callback.Callback;

/**
 * The access token of the stored identity: the stored one, or a new one the server gives for it.
 */
public interface Storage {

    void getToken(Callback<Token> callback);
}
