package br.com.bramelor.feature.common.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.di.storage.SmsRetrieverManager
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives what the SMS retriever started by SmsRetrieverManager hands back: the verification SMS
 * (its four-digit code goes to the listener) or the end of the wait without one (after about five
 * minutes).
 */
class SmsRetrieverBroadcastReceiver : BroadcastReceiver() {

    interface Listener {
        /** Null when the message holds no code. */
        fun onCodeReceived(code: String?)

        fun onTimeout()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        // Without extras or a Status, the broadcast is ignored.
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
        // Status codes other than success and timeout are ignored.
        when (status.statusCode) {
            CommonStatusCodes.SUCCESS ->
                listener?.onCodeReceived(SmsRetrieverManager.extractCode(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE)))
            CommonStatusCodes.TIMEOUT -> listener?.onTimeout()
        }
    }

    companion object {

        /**
         * Volatile, so a listener set on one thread is seen by onReceive on another.
         */
        @Volatile
        private var listener: Listener? = null

        /**
         * Makes [listener] the one told of what arrives, in place of any earlier one. The receiver
         * is declared in the manifest, where only Play services (holding the send permission) can
         * reach it.
         */
        fun register(listener: Listener) {
            // The listener stays set until the next register call replaces it.
            this.listener = listener
        }
    }
}
