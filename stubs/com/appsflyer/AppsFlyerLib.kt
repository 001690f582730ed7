// Stand-in for the attribution library com.appsflyer:af-android-sdk (not served by the registry): keeps the push token locally, sends nothing.
package com.appsflyer

import android.content.Context
import android.util.Log

/**
 * Holds the latest push token given for uninstall measurement; there is no attribution service
 * behind it.
 */
class AppsFlyerLib private constructor() {

    @Volatile
    var uninstallToken: String? = null
        private set

    fun updateServerUninstallToken(context: Context, token: String?) {
        uninstallToken = token
        Log.d(TAG, "uninstall token updated (${context.packageName})")
    }

    companion object {
        private const val TAG = "AppsFlyerLib"
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
