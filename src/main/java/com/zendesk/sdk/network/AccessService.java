package com.zendesk.sdk.network;

import java.util.Map;

import app.support.core.auth.TokenResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The support server's access tokens: one is given for an identity.
 */
public interface AccessService {

    /**
     * authType fills the path, giving access/sdk/{authType}.json. The map is sent as the request
     * body.
     */
    @POST("access/sdk/{authType}.json")
    Call<TokenResponse> getAuthToken(@Path("authType") String authType, @Body Map<String, String> identity);
}
