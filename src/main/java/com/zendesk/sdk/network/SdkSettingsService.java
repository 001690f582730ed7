package com.zendesk.sdk.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import support.sdk.core.model.settings.SdkSettingsResponse;

/**
 * The support server's settings of an application, in a locale.
 */
public interface SdkSettingsService {

    /**
     * The locale goes in Accept-Language, not the query, and a null value leaves the header out.
     */
    @GET("settings/{applicationId}.json")
    Call<SdkSettingsResponse> getSettings(@Header("Accept-Language") String locale, @Path("applicationId") String applicationId);
}
