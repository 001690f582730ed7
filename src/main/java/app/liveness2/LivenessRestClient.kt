/*
 * Builds the single LivenessService used to talk to the liveness server, on an OkHttp client with
 * 30-second timeouts. Requests pass the interceptors in the order they are added: user agent,
 * licence key, session id, connectivity check, then logging. Callers set the session id on
 * sessionProvider once a face session starts, and later requests carry it.
 */
package app.liveness2

import android.content.Context
import br.com.bramelor.data.ConnectivityInterceptor
import br.com.bramelor.data.LogInterceptor
import br.com.bramelor.data.UserAgentInterceptor
import br.com.bramelor.liveness.LivenessService
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Client of the liveness server: every request carries the licence key ([AuthHeaderInterceptor])
 * and the id of the face session being checked ([sessionProvider]).
 */
class LivenessRestClient(context: Context, licenseKey: String) {

    /** Holds the id of the current face session and sends it with each request once it is set. */
    class SessionProvider : Interceptor {

        /**
         * Volatile, so an id set on one thread is seen by the OkHttp threads.
         */
        @Volatile
        private var sessionId: String? = null

        fun setSessionId(sessionId: String?) {
            this.sessionId = sessionId
        }

        override fun intercept(chain: Interceptor.Chain): Response {
            // With no session the request goes out unchanged.
            val id = sessionId ?: return chain.proceed(chain.request())
            return chain.proceed(chain.request().newBuilder().header(SESSION_HEADER, id).build())
        }
    }

    /**
     * The same instance is inside the client, so setSessionId affects the next requests, and null
     * stops sending the header.
     */
    val sessionProvider = SessionProvider()

    /**
     * The base URL comes from the system property when it is set; logging comes last, so it sees
     * the headers added before it.
     */
    val service: LivenessService = Retrofit.Builder()
        .baseUrl(System.getProperty("bramelor.liveness.url") ?: "https://liveness.api.carsharing.example/")
        .client(
            OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(UserAgentInterceptor())
                .addInterceptor(AuthHeaderInterceptor(licenseKey))
                .addInterceptor(sessionProvider)
                .addInterceptor(ConnectivityInterceptor(context.applicationContext ?: context))
                .addInterceptor(LogInterceptor())
                .build()
        )
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(LivenessService::class.java)

    companion object {
        private const val SESSION_HEADER = "X-Session-Id"
        private const val TIMEOUT_SECONDS = 30L
    }
}
