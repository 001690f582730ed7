/*
 * An SdkSettingsStorage used before setup. Each method logs an error and nothing is saved, so
 * settings are never reported as present or fresh.
 */
package support.sdk.storage;

import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

import app.support.log.Logger;
import app.support.sdk.model.settings.Installation;
import app.support.sdk.model.settings.MobileSettings;

public class StubSdkSettingsStorage implements SdkSettingsStorage {

    private static final String TAG = "StubSdkStorage";
    private static final String NOT_INITIALIZED_ERROR_MESSAGE = "Zendesk not initialised";

    @Override
    public boolean isCacheUpToDate(long expirationTime, TimeUnit timeUnit) {
        Logger.error(TAG, NOT_INITIALIZED_ERROR_MESSAGE);
        // Returning false makes callers treat the cache as stale whatever duration is passed.
        return false;
    }

    @Override
    public void clearSettings() {
        Logger.error(TAG, NOT_INITIALIZED_ERROR_MESSAGE);
    }

    @Override
    public boolean hasSettings() {
        Logger.error(TAG, NOT_INITIALIZED_ERROR_MESSAGE);
        return false;
    }

    @Nullable
    @Override
    public Installation getSettings() {
        Logger.error(TAG, NOT_INITIALIZED_ERROR_MESSAGE);
        // Unlike SharedPreferencesSdkStorage, which wraps null when nothing is stored, this wraps
        // a new default MobileSettings, even though hasSettings is false.
        return new Installation(new MobileSettings());
    }

    @Override
    public void setSettings(Installation o) {
        Logger.error(TAG, NOT_INITIALIZED_ERROR_MESSAGE);
    }
}
