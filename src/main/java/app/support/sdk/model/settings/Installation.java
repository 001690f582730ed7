/*
 * Holds optional MobileSettings, built from the settings directly or from a server settings
 * response; both locale getters return null when no settings are held, so callers need not
 * null-check the settings first.
 */
package app.support.sdk.model.settings;

import androidx.annotation.Nullable;

import support.sdk.core.model.settings.SdkSettingsResponse;

/**
 * The settings of this installation of the support library, as fetched or read back from storage.
 */
public class Installation {

    @Nullable
    public final MobileSettings settings;

    public Installation(@Nullable MobileSettings settings) {
        this.settings = settings;
    }

    public Installation(SdkSettingsResponse response) {
        // A null response yields an Installation with null settings rather than an exception.
        this(response == null ? null : response.getSettings());
    }

    @Nullable
    public MobileSettings getSettings() {
        return settings;
    }

    @Nullable
    public String getLocale() {
        return settings == null ? null : settings.locale;
    }

    @Nullable
    public String getHelpCenterLocale() {
        return settings == null ? null : settings.helpCenterLocale;
    }
}
