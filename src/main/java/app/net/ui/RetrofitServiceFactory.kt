/*
 * Builds one Retrofit instance per factory for a base URL, using Gson conversion and RxJava 2 call
 * adapters. create then produces implementations of whichever service interface class is passed
 * in.
 */
package app.net.ui

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitServiceFactory<RestService>(url: String) {

    /**
     * Built during construction, so Retrofit's check of the base URL fails when the factory is
     * created, not at the first request.
     */
    private val retrofit: Retrofit =
            OkHttpClient.Builder()
                    .addInterceptor(
                            HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }
                    )
                    .build()
                    .let { client ->
                        Retrofit.Builder()
                                .baseUrl(url)
                                .client(client)
                                .addConverterFactory(GsonConverterFactory.create())
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .build()
                    }

    fun create(restServiceClass: Class<RestService>): RestService =
            retrofit.create(restServiceClass)

}
