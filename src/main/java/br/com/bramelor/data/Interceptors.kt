package br.com.bramelor.data

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import app.log.AppLog
import okhttp3.Interceptor
import okhttp3.Response

/** Names the app, its version and the device on every request. */
class UserAgentInterceptor : Interceptor {
	override fun intercept(chain: Interceptor.Chain): Response {
		// header() replaces any User-Agent already on the request instead of adding a second one.
		val userAgent = "Bramelor/4.0.4 (Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL})"
		return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
	}
}

/** Fails the call with Error.NoConnectivity before it is sent when the device has no network. */
class ConnectivityInterceptor(private val context: Context) : Interceptor {
	override fun intercept(chain: Interceptor.Chain): Response {
		// A null service or a missing active network both count as offline, and the call fails
		// before anything is sent.
		val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
		if (manager?.activeNetworkInfo?.isConnected != true) {
			throw Error.NoConnectivity()
		}
		return chain.proceed(chain.request())
	}
}

/** Logs each call's method, URL, status and time. */
class LogInterceptor : Interceptor {
	override fun intercept(chain: Interceptor.Chain): Response {
		val request = chain.request()
		// The measured time covers everything chain.proceed does after this point. Nothing is
		// logged when proceed throws.
		val start = System.currentTimeMillis()
		val response = chain.proceed(request)
		AppLog.logDebug("HTTP", "${request.method()} ${request.url()} -> ${response.code()} (${System.currentTimeMillis() - start} ms)")
		return response
	}
}
