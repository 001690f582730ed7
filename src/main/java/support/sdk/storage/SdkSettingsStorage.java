package support.sdk.storage;

import java.util.concurrent.TimeUnit;

import app.support.sdk.model.settings.Installation;

/**
 * Cache for the installation settings, with a freshness check based on when they were saved.
 */
public interface SdkSettingsStorage {

    /**
     * Gets the stored settings.
     *
     * @return the stored settings.
     */
    Installation getSettings();

    /**
     * Saves the settings in storage which can be retrieved later.
     *
     * @param settings the settings to store.
     */
    void setSettings(Installation settings);

    /**
     * Checks whether the stored settings were saved within the given duration.
     */
    boolean isCacheUpToDate(long duration, TimeUnit unit);

    /**
     * Deletes the stored settings if they exist.
     */
    void clearSettings();

    /**
     * @return true if it contains settings, false otherwise.
     */
    boolean hasSettings();
}
