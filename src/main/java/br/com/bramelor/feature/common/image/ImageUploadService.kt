package br.com.bramelor.feature.common.image

import io.reactivex.Completable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * Sends one image to the upload address the API handed out for it (an ImageUploadItem): the
 * address is absolute, so it replaces the base url of the client.
 */
interface ImageUploadService {

    @PUT
    fun upload(
        @Header("Content-Type") contentType: String,
        @Url url: String,
        @Body image: RequestBody
    ): Completable
}
