/*
 * Builds the HTTP stack for BramelorService: a Gson and an OkHttpClient feed provideRetrofit, and
 * that Retrofit then yields both the API service and a converter for error bodies. Nothing is
 * cached here, so each provide call makes a new object and the caller decides what to share.
 */
package app.di2

import android.content.Context
import app.analytics.setup.UserSessionManager
import app.di.context.DataLocationDeserializer
import br.com.bramelor.data.ApiErrorResponse
import br.com.bramelor.data.AuthInterceptor
import br.com.bramelor.data.ConnectivityInterceptor
import br.com.bramelor.data.DataLocation
import br.com.bramelor.data.LogInterceptor
import br.com.bramelor.data.UserAgentInterceptor
import br.com.bramelor.data.BramelorService
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class NetworkModule {

    /**
     * DataLocation values are read through DataLocationDeserializer rather than Gson's
     * default reflection.
     */
    fun provideGson(): Gson = GsonBuilder()
        .registerTypeAdapter(DataLocation::class.java, DataLocationDeserializer())
        .create()

    /**
     * Retrofit generates the implementation from the interface's annotated methods, so its calls
     * use the client and converters given to provideRetrofit.
     */
    fun provideApiService(retrofit: Retrofit): BramelorService = retrofit.create(BramelorService::class.java)

    fun provideOkHttpClient(
        context: Context,
        userSessionManager: UserSessionManager
    ): OkHttpClient {
        // Requests pass the application interceptors in the order they were added: user agent,
        // auth, connectivity, then LogInterceptor. Connect, read and write are each limited to 30
        // seconds.
        val builder = OkHttpClient().newBuilder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .addInterceptor(UserAgentInterceptor())
            .addInterceptor(AuthInterceptor(userSessionManager))
            .addInterceptor(ConnectivityInterceptor(context))
            .addInterceptor(LogInterceptor())

        // Level NONE makes this interceptor pass calls through without logging anything.
        val httpLoggingInterceptor = HttpLoggingInterceptor()
            .apply { setLevel(HttpLoggingInterceptor.Level.NONE) }
        builder.addInterceptor(httpLoggingInterceptor)

        return builder.build()
    }

    fun provideRetrofit(okHttpClient: OkHttpClient, gson: Gson): Retrofit {
        // A bramelor.api.url system property overrides the default base URL, and Retrofit rejects
        // any base URL whose path does not end in a slash.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("bramelor.api.url") ?: "https://mobile.api.carsharing.example/v3/")
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    fun provideApiErrorConverter(retrofit: Retrofit): Converter<ResponseBody, ApiErrorResponse> {
        // The empty annotation array asks for the plain body converter, which the Gson factory
        // supplies, so error bodies are parsed with the same Gson as successful ones.
        return retrofit.responseBodyConverter(ApiErrorResponse::class.java, arrayOfNulls(0))
    }
}
