// Stand-in for the attribution library com.appsflyer:af-android-sdk (not served by the registry): logs the push token it is given, sends nothing.
package com.appsflyer

import android.content.Context
import android.util.Log

/**
 * Takes the push token given for uninstall measurement; there is no attribution service behind it.
 */
class AppsFlyerLib private constructor() {

    /**
     * Neither logs nor sends the token.
     */
    fun updateServerUninstallToken(context: Context, token: String?) {
        Log.d(TAG, "uninstall token updated (${context.packageName})")
    }

    companion object {
        private const val TAG = "AppsFlyerLib"
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
