/*
 * Declares the Retrofit calls on support requests, and Retrofit builds their implementation. Each
 * call takes a ready-made Authorization header value from its caller. The list calls filter by
 * status and pass the locale; getManyRequests narrows the list to the ids given as one query
 * string.
 */
package com.zendesk.sdk.network;

import app.model.api.CollectionsResponse;
import app.model.api.RequestHandler;
import app.model.api.ScheduleContainer;
import app.model.api.ScheduleHolder;
import app.model.api.ScheduleResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The support server's requests: created, listed (all of the identity's, or some by id), and their
 * comments read and added.
 */
public interface RequestService {

    @POST("requests.json")
    Call<ScheduleHolder> createRequest(@Header("Authorization") String authorization, @Query("locale") String locale, @Body RequestHandler request);

    @GET("requests.json")
    Call<ScheduleResponse> getAllRequests(@Header("Authorization") String authorization, @Query("status") String status, @Query("locale") String locale);

    /**
     * It has the same answer type as getAllRequests, so one handler can read both lists.
     */
    @GET("requests/show_many.json")
    Call<ScheduleResponse> getManyRequests(@Header("Authorization") String authorization, @Query("status") String status, @Query("locale") String locale, @Query("ids") String ids);

    @GET("requests/{id}/comments.json")
    Call<CollectionsResponse> getComments(@Header("Authorization") String authorization, @Path("id") String requestId);

    /**
     * A comment is added by a PUT to the request's own path with the comment as body, and the
     * answer is read as that same type.
     */
    @PUT("requests/{id}.json")
    Call<ScheduleContainer> addComment(@Header("Authorization") String authorization, @Path("id") String requestId, @Body ScheduleContainer comment);
}
