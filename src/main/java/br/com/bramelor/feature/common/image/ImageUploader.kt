/*
 * Uploads one image's bytes to the URL and content type given by an ImageUploadItem and returns a
 * Completable. The bytes come from a content URI when both a Context and a path are set, from a
 * file path when only the path is set, and from a supplied byte array otherwise. Empty bytes fail
 * with ReadImageError before any network call. If no ImageUploadService is injected, each call
 * builds one with Retrofit over an OkHttp client that uses the shared timeout.
 */
package br.com.bramelor.feature.common.image

import android.content.Context
import android.net.Uri
import br.com.bramelor.data.Error
import br.com.bramelor.data.ImageUploadItem
import io.reactivex.Completable
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.io.InputStream
import java.util.concurrent.TimeUnit

class ImageUploader {
    companion object {
        /**
         * These values are mutable and shared by all instances. sendImage reads the timeout when
         * it builds a service, and uses it for the connect, read and write timeouts.
         */
        var timeoutSeconds : Long = 90
        var baseDelaySeconds : Long = 60
        var stepDelaySeconds : Long = 30

        /**
         * The delay grows linearly: with the defaults, attempt 2 gives 60 + 30 × 2 = 120 seconds.
         */
        fun computeBackoffDelay(attempt: Int): Long {
            return baseDelaySeconds + (stepDelaySeconds * attempt)
        }
    }

    private val uploadItem: ImageUploadItem
    private val imageUploaderService : ImageUploadService?
    private val context :Context?

    constructor(uploadItem: ImageUploadItem, imageUploaderService: ImageUploadService? = null, context: Context? = null) {
        this.uploadItem = uploadItem
        this.imageUploaderService = imageUploaderService
        this.context = context
    }

    constructor(byteArray: ByteArray, uploadItem: ImageUploadItem, imageUploaderService: ImageUploadService? = null, context: Context? = null) {
        this.uploadItem = uploadItem
        this.imageUploaderService = imageUploaderService
        this.context = context
        // The declarations of byteArray and imagePath below set them to null, and those
        // initializers run before this constructor body, so this assignment is the one that
        // remains.
        this.byteArray = byteArray
    }

    constructor(imagePath: String, uploadItem: ImageUploadItem, imageUploaderService: ImageUploadService? = null, context: Context? = null) {
        this.uploadItem = uploadItem
        this.imageUploaderService = imageUploaderService
        this.context = context
        this.imagePath = imagePath
    }

    var byteArray: ByteArray? = null
    var imagePath: String? = null

    fun sendImage(): Completable {
        val byteArray = when {
            // The order of the branches matters. The content-resolver branch is tried first, so
            // whenever a Context is present the path is parsed as a URI string rather than read as
            // a file path.
            context != null && imagePath != null -> {
                var inputStream: InputStream? = null

                try {
                    val imageUri = Uri.parse(imagePath)
                    inputStream = context.getContentResolver().openInputStream(imageUri)
                    // A null stream from the resolver yields empty bytes here, so the empty check
                    // returns an error.
                    inputStream?.readBytes() ?: byteArrayOf()
                } catch (e: Exception) {
                    //if it can't read the file, fall back to empty bytes so an error is returned
                    byteArrayOf()
                } finally {
                    inputStream?.close()
                }
            }

            imagePath != null -> {
                // Without a Context the path is read as a plain file. A read failure here is not
                // caught, so sendImage throws it directly instead of returning it through the
                // Completable.
                File(imagePath).readBytes()
            }

            else -> {
                // An instance built with the first constructor, and never given a byteArray later,
                // reaches this branch with empty bytes and so fails with ReadImageError.
                byteArray ?: byteArrayOf()
            }
        }

        // When no bytes were obtained, no upload is attempted, and the error is returned through
        // the Completable rather than thrown.
        if (byteArray?.isEmpty() == true) {
            return Completable.error(Error.ReadImageError())
        } else {
            val imageUploaderService = this.imageUploaderService ?: run {
                val level: HttpLoggingInterceptor.Level =
                    HttpLoggingInterceptor.Level.NONE

                val clientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
                    .connectTimeout(Companion.timeoutSeconds, TimeUnit.SECONDS)
                    .readTimeout(Companion.timeoutSeconds, TimeUnit.SECONDS)
                    .writeTimeout(Companion.timeoutSeconds, TimeUnit.SECONDS)

                val loggingInterceptor = HttpLoggingInterceptor()
                loggingInterceptor.setLevel(level)

                val okHttpClient: OkHttpClient = clientBuilder
                    .addInterceptor(loggingInterceptor)
                    .build()

                val retrofit = Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl("https://mobile.api.example/v3/")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()

                retrofit.create(ImageUploadService::class.java)
            }

            // The content type is used twice: once as an argument to upload and once as the media
            // type of the request body.
            return imageUploaderService.upload(
                uploadItem.contentType,
                uploadItem.url,
                RequestBody.create(MediaType.parse(uploadItem.contentType), byteArray)
            )
        }
    }
}
