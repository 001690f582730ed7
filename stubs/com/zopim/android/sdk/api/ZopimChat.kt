// Stand-in for the live chat SDK com.zopim.android:sdk (not served by the registry): keeps the visitor and the events in memory; there is no chat service behind it.
package com.zopim.android.sdk.api

import android.util.Log
import com.zopim.android.sdk.model.VisitorInfo

/**
 * The visitor and the events of the chat session are only kept here and written to the device
 * log; nothing is sent anywhere.
 */
object ZopimChat {

    private const val TAG = "ZopimChat"
    private const val MAX_EVENTS = 50

    private val events = ArrayDeque<String>()

    @Volatile
    var visitorInfo: VisitorInfo? = null
        private set

    /** The events tracked so far, oldest first; only the last [MAX_EVENTS] are kept. */
    @JvmStatic
    val trackedEvents: List<String>
        get() = synchronized(events) { events.toList() }

    @JvmStatic
    fun trackEvent(event: String) {
        synchronized(events) {
            if (events.size == MAX_EVENTS) events.removeFirst()
            events.addLast(event)
        }
        Log.d(TAG, "event: $event")
    }

    @JvmStatic
    fun setVisitorInfo(info: VisitorInfo) {
        visitorInfo = info
        Log.d(TAG, "visitor info set")
    }
}
