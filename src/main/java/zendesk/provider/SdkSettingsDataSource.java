/*
 * Sends the settings request for a language tag and application id and reports the parsed
 * SdkSettingsResponse, or the failure, to the callback through RetrofitCallback;
 * SdkSettingsProvider is the class that calls it.
 */
package zendesk.provider;

import com.zendesk.sdk.network.SdkSettingsService;
import support.sdk.callback.Callback;
import support.sdk.callback.RetrofitCallback;
import support.sdk.core.model.settings.SdkSettingsResponse;

/**
 * Fetches settings data through the given {@link SdkSettingsService}.
 */
public class SdkSettingsDataSource {

    public final SdkSettingsService settingsService;

    public SdkSettingsDataSource(SdkSettingsService settingsService) {
        this.settingsService = settingsService;
    }

    public void fetchSettings(String locale, String applicationId, Callback<SdkSettingsResponse> callback) {
        settingsService.getSettings(locale, applicationId).enqueue(new RetrofitCallback<>(callback));
    }

}
