/*
 * Turns Firebase Cloud Messaging events into local broadcasts and system notifications. Each
 * broadcast uses the action "message", with a "value" extra holding a ReceivedMessage name.
 * onCreate must set up the local broadcaster before any token or message callback uses it. New
 * tokens are broadcast and also passed to AppsFlyer. Messages carrying a notification payload may
 * also trigger an invoice or availability broadcast, and they always post a notification that
 * opens a deep link built from the data map. Data-only messages are acted on only for
 * RESERVATION_FINALIZED.
 */
package br.com.bramelor.feature.notification

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.notification.NotificationHelper
import app.deeplink2.DeepLinkRouter

import br.com.bramelor.R

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import com.appsflyer.AppsFlyerLib

/*
 * Receives FCM messages. The data field "action" may be
 * INVOICE, MAP (together with "actionArg") or RESERVATION_FINALIZED.
 */

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * These names travel as the "value" extra of each broadcast.
     */
    enum class ReceivedMessage {
        RECEIVE_INVOICE, DELETE_USAGE, NEW_TOKEN, NOTIFY_AVAILABLE
    }

    /**
     * Accessing this before onCreate assigns it throws, because it is lateinit.
     */
    lateinit var localBroadcaster: LocalBroadcastManager

    private fun buildMessageIntent(value: String, vararg extras : Pair<String, String?>): Intent {
        val intent = Intent("message")
        intent.putExtra("value", value)
        // Pairs with a null second value are dropped, so ("TOKEN" to null) adds no extra at all.
        extras.forEach { if(it.second != null) intent.putExtra(it.first, it.second) }
        return intent
    }

    /**
     * The token is both broadcast locally and handed to AppsFlyerLib, and a null token is broadcast without
     * the TOKEN extra.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        localBroadcaster.sendBroadcast(buildMessageIntent(ReceivedMessage.NEW_TOKEN.name, "TOKEN" to token))
        AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, token)
    }

    override fun onCreate() {
        super.onCreate()
        localBroadcaster = LocalBroadcastManager.getInstance(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val notification = remoteMessage!!.notification
        val data = remoteMessage.data

        if (notification != null) {
            if(data.containsKey("action") && data["action"] == "INVOICE") {
                localBroadcaster.sendBroadcast(buildMessageIntent(ReceivedMessage.RECEIVE_INVOICE.name))
            }
            // MAP also needs a non-null actionArg, so action=MAP without actionArg still shows the
            // notification but sends no broadcast.
            if(data.containsKey("action") && data["action"] == "MAP" &&
                    data.containsKey("actionArg") && data["actionArg"] != null) {
                localBroadcaster.sendBroadcast(buildMessageIntent(ReceivedMessage.NOTIFY_AVAILABLE.name))
            }

            sendNotification(notification.body, data)
        } else if (data.containsKey("action") && data["action"] == "RESERVATION_FINALIZED") {
            localBroadcaster.sendBroadcast(buildMessageIntent(ReceivedMessage.DELETE_USAGE.name))
        }
    }

    private fun sendNotification(messageBody: String?, data: Map<String, String>) {

        // The data map decides where tapping the notification leads.
        val intent = DeepLinkRouter.createPendingIntent(this, data)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val builder = NotificationHelper.createNotificationBuilder(this)
                .setSmallIcon(R.drawable.notification_on)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(messageBody)
                .setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(intent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        NotificationHelper.createDefaultChannel(this)
        // The fixed ID 0 means each new notification replaces the one from this service that is
        // still showing.
        notificationManager.notify(0 /* ID of notification */, builder.build())
    }
}
