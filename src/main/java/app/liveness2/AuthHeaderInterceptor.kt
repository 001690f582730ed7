/*
 * Stamps each outgoing OkHttp request with a JSON content type and the license key.
 */
package app.liveness2

import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor(private val licenseKey: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder().apply {
            header("Content-Type", "application/json")
            // header() replaces any value already set under this name instead of adding a second
            // one.
            header("X-App-Token", licenseKey)
        }
        return chain.proceed(requestBuilder.build())
    }
}
