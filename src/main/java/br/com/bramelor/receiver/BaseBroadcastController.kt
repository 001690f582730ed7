package br.com.bramelor.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Listens, for the whole life of the app, to the local broadcasts sent under [intentAction]
 * (MyFirebaseMessagingService sends its messages under "message") and hands the "value" extra of
 * each one to [onAction]. Broadcasts without a value are ignored.
 */
abstract class BaseBroadcastController(context: Context, intentAction: String) {

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or a broadcast without the value extra calls nothing.
            intent?.getStringExtra(VALUE_EXTRA)?.let { onAction(it) }
        }
    }

    init {
        // The receiver is registered on the application context since it stays registered for the
        // whole process.
        LocalBroadcastManager.getInstance(context.applicationContext)
            .registerReceiver(receiver, IntentFilter(intentAction))
    }

    /** Called on the main thread with the value of each broadcast received. */
    abstract fun onAction(action: String)

    companion object {
        private const val VALUE_EXTRA = "value"
    }
}
