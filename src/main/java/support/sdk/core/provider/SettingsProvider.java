package support.sdk.core.provider;

import androidx.annotation.Nullable;

import app.support.sdk.model.settings.Installation;
import support.sdk.callback.Callback;

/**
 * Loads the library's settings from the server.
 */
public interface SettingsProvider {

    /**
     * callback may be null.
     */
    void loadSettings(@Nullable Callback<Installation> callback);
}
