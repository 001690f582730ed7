/*
 * Turns the configured locale into a language tag, fetches settings for that tag and application
 * id, and wraps the response in an Installation. The Installation is saved to SdkSettingsStorage
 * and then passed to the caller. A failed fetch goes to the caller through DelegatingCallback, and
 * nothing is stored.
 */
package zendesk.provider;

import androidx.annotation.Nullable;

import support.sdk.callback.Callback;
import app.support.sdk.model.settings.Installation;
import support.sdk.core.model.settings.SdkSettingsResponse;
import support.sdk.core.provider.SettingsProvider;
import support.sdk.storage.SdkSettingsStorage;
import app.support.log.Logger;

import java.util.Locale;

/**
 * Responsible for loading SDK Settings from the server, storing them in
 * local storage, and calling back with the result.
 */
public class SdkSettingsProvider implements SettingsProvider {

    private static final String LOG_TAG = "ZendeskSdkSettingsProvider";

    public final Locale locale;
    public final LocaleResolver localeResolver;
    public final SdkSettingsDataSource settingsRequester;
    public final SdkSettingsStorage storage;
    public final String applicationId;

    public SdkSettingsProvider(SdkSettingsDataSource settingsRequester,
                               Locale locale,
                               SdkSettingsStorage store,
                               String applicationId,
                               LocaleResolver localeResolver) {
        this.settingsRequester = settingsRequester;
        this.locale = locale;
        this.storage = store;
        this.applicationId = applicationId;
        this.localeResolver = localeResolver;
    }

    @Override
    public void loadSettings(@Nullable final Callback<Installation> callback) {
        // The tag is computed once per load and captured, so the success handler compares against
        // the tag that was actually sent; for example, a locale with language iw and country IL is
        // sent as he-IL.
        final String languageTag = localeResolver.toLanguageTag(locale);
        settingsRequester.fetchSettings(languageTag, applicationId, new DelegatingCallback<SdkSettingsResponse>(callback) {

            @Override
            public void onSuccess(SdkSettingsResponse sdkSettingsResponse) {
                Logger.info(LOG_TAG, "Successfully retrieved SDK Settings");
                Installation settings = new Installation(sdkSettingsResponse);

                // A locale mismatch is only logged: the server's settings are still stored and
                // returned.
                if (!languageTag.equals(settings.getLocale())) {
                    Logger.error(LOG_TAG,
                            "No support for %s, Help Center is %s in your application settings",
                            languageTag, settings.getHelpCenterLocale());
                }

                // Storage is written before the callback runs, so code reacting to onSuccess
                // already finds the new settings stored; the write also happens when the callback
                // is null.
                storage.setSettings(settings);

                if (callback != null) {
                    Logger.info(LOG_TAG,"Calling back with successful result");
                    callback.onSuccess(settings);
                }
            }
        });
    }
}
