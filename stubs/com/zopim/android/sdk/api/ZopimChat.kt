// Stand-in for the live chat SDK com.zopim.android:sdk (not served by the registry): keeps the visitor in memory and logs the events; there is no chat service behind it.
package com.zopim.android.sdk.api

import android.util.Log
import com.zopim.android.sdk.model.VisitorInfo

/**
 * The visitor of the chat session is only kept here; it and the events are written to the device
 * log, and nothing is sent anywhere.
 */
object ZopimChat {

    private const val TAG = "ZopimChat"

    @Volatile
    var visitorInfo: VisitorInfo? = null
        private set

    @JvmStatic
    fun trackEvent(event: String) {
        Log.d(TAG, "event: $event")
    }

    @JvmStatic
    fun setVisitorInfo(info: VisitorInfo) {
        visitorInfo = info
        Log.d(TAG, "visitor info set")
    }
}
