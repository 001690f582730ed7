/*
 * Holds the mobile settings read from the settings answer; the getter returns the field unchanged.
 */
package support.sdk.core.model.settings;

import app.support.sdk.model.settings.MobileSettings;

/**
 * The settings endpoint's answer.
 */
public class SdkSettingsResponse {

    public MobileSettings settings;

    public MobileSettings getSettings() {
        return settings;
    }
}
