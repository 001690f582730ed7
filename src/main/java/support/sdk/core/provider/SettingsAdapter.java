package support.sdk.core.provider;

import app.support.sdk.model.settings.Installation;
import support.sdk.callback.Callback;

/**
 * The library's settings as a caller gets them: from storage while they are fresh, else fetched.
 */
public interface SettingsAdapter {

    void loadSettings(Callback<Installation> callback);
}
