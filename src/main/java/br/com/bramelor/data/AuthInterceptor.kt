/*
 * Adds the session token as an Authorization header to every outgoing OkHttp request, then passes
 * the rebuilt request down the chain.
 */
package br.com.bramelor.data

import app.analytics.setup.UserSessionManager
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(val userSessionManager: UserSessionManager) : Interceptor {
	override fun intercept(chain: Interceptor.Chain): Response {
		val requestBuilder = chain.request().newBuilder()
		val token = userSessionManager.token
		// A null or empty token leaves the request unchanged; otherwise the token is sent as-is,
		// with no scheme prefix.
		if (!token.isNullOrEmpty()) {
			requestBuilder.addHeader("Authorization", token)
		}
		return chain.proceed(requestBuilder.build())
	}
}
