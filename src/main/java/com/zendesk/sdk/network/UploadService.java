package com.zendesk.sdk.network;

import app.model.api.MediaBlockHolder;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The support server's uploads: a file's bytes are kept under a token a request can refer to.
 */
public interface UploadService {

    /**
     * filename goes in the query. The body's bytes and content type come from the RequestBody as
     * given.
     */
    @POST("uploads.json")
    Call<MediaBlockHolder> uploadAttachment(@Header("Authorization") String authorization, @Query("filename") String fileName, @Body RequestBody file);

    /**
     * token is the one returned by the upload, and a Void answer carries no body.
     */
    @DELETE("uploads/{token}.json")
    Call<Void> deleteAttachment(@Header("Authorization") String authorization, @Path("token") String token);
}
