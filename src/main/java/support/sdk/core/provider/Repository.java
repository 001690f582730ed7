package support.sdk.core.provider;

import app.support.core.Session;
import app.support.sdk.model.settings.Installation;
import support.sdk.callback.Callback;

/**
 * What every provider needs before a call: a session (the access token of the identity) and the
 * library's settings.
 */
public interface Repository {

    void getSession(Callback<Session> callback);

    void getSdkSettings(Callback<Installation> callback);
}
