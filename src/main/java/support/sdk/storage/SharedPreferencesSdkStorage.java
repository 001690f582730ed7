package support.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.concurrent.TimeUnit;

import app.support.log.Logger;
import app.support.sdk.model.settings.Installation;
import app.support.sdk.model.settings.MobileSettings;

/**
 * Keeps the settings as JSON together with the time they were saved, in their own preferences
 * file.
 */
public class SharedPreferencesSdkStorage implements SdkSettingsStorage {

    public static final String TAG = SdkSettingsStorage.class.getSimpleName();

    private static final String ZENDESK_SHARED_PREFERENCES_CONFIG = "ZendeskConfigStorage";

    private static final String MOBILE_CONFIGURATION_KEY = "mobileconfiguration";
    private static final String MOBILE_CONFIGURATION_TIMESTAMP_KEY = "mobileconfigurationtimestamp";
    public final SharedPreferences preferences;
    public final Gson gson;

    public SharedPreferencesSdkStorage(Context context, Gson gson) {
        this.preferences = context.getSharedPreferences(ZENDESK_SHARED_PREFERENCES_CONFIG, Context.MODE_PRIVATE);
        this.gson = gson;
    }

    /**
     * Checks whether the stored settings were saved within the given duration.
     */
    @Override
    public boolean isCacheUpToDate(long expirationTime, TimeUnit timeUnit) {
        // -1 stands for "never saved"; setSettings always writes the timestamp together with the
        // JSON.
        Long cachedTimeStamp = preferences.getLong(MOBILE_CONFIGURATION_TIMESTAMP_KEY, -1);
        if (cachedTimeStamp == -1) {
            // Nothing has been cached yet
            return false;
        }

        // Was the object cached within the given duration
        long diff = System.currentTimeMillis() - cachedTimeStamp;
        // For example, settings saved 30 minutes ago with a 1 hour limit give 1,800,000 <
        // 3,600,000 ms, so they count as current.
        return diff < TimeUnit.MILLISECONDS.convert(expirationTime, timeUnit);
    }

    /**
     * Deletes the {@link MobileSettings} if they exist.
     */
    @Override
    public void clearSettings() {
        Logger.info(TAG, "Deleting stored settings");
        // Clears the whole file, which removes both the JSON and the timestamp.
        preferences.edit().clear().apply();
    }

    /**
     * @return true if it contains {@link MobileSettings} false otherwise.
     */
    @Override
    public boolean hasSettings() {
        return preferences.contains(MOBILE_CONFIGURATION_KEY);
    }

    /**
     * Gets the stored {@link MobileSettings} if they exist.
     *
     * @return the stored settings, wrapping null if none exist.
     */
    @Nullable
    @Override
    public Installation getSettings() {
        MobileSettings settings = null;
        String storedMobileSettings = preferences.getString(MOBILE_CONFIGURATION_KEY, null);
        if (null != storedMobileSettings) {
            Logger.info(TAG, "Found stored settings");
            try {
                // Gson may return null for some inputs, and then settings stays null.
                settings = gson.fromJson(storedMobileSettings, MobileSettings.class);
                Logger.info(TAG, "Successfully deserialised settings from storage");
            } catch (JsonSyntaxException e) {
                Logger.warn(TAG, "Error deserialising MobileSettings from storage, going to remove stored settings");
                // Unreadable JSON is removed so the next read does not fail the same way.
                clearSettings();
            }
        } else {
            Logger.error(TAG, "No stored configuration was found, returning null settings");
        }
        // Always returns a wrapper; the settings inside are null when nothing readable is stored.
        return new Installation(settings);
    }

    /**
     * Saves the {@link MobileSettings} in storage which can be retrieved later.
     *
     * @param settings the settings to store.
     */
    @Override
    public void setSettings(Installation settings) {
        if (settings == null) {
            Logger.warn(TAG, "Not going to save null MobileSettings, use deleteStoredSettings()");
            return;
        }
        // Writing the JSON and the timestamp in one edit keeps them in step.
        String jsonSettings = gson.toJson(settings.getSettings());
        preferences
                .edit()
                .putString(MOBILE_CONFIGURATION_KEY, jsonSettings)
                .putLong(MOBILE_CONFIGURATION_TIMESTAMP_KEY, System.currentTimeMillis())
                .apply();
        Logger.info(TAG, "Successfully saved settings to storage");
    }
}
