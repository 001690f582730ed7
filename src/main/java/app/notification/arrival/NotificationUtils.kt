/*
 * Posts and removes the arrived notification for a usage, using the usage id cut to Int as the
 * notification id so that cancel removes the same entry that show posted. Showing makes sure the
 * transactional channel exists before building, and a tap opens UsageActivity as single-top with
 * an "openCar" action extra.
 */
package app.notification.arrival

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.notification.NotificationHelper
import br.com.bramelor.R
import br.com.bramelor.data.Usage
import br.com.bramelor.feature.usage.UsageActivity
import org.jetbrains.anko.intentFor

fun Context.cancelArrivedNotification(usage: Usage) {
    val notificationManager =
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    notificationManager.cancel(usage.id.toInt())
}

fun Context.showArrivedNotification(usage: Usage) {
    val intent = intentFor<UsageActivity>().addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra(
        "action", "openCar"
    )
    // Request code 2000 is fixed and FLAG_UPDATE_CURRENT is set, so every arrived notification
    // shares one PendingIntent whose extras the latest call replaces.
    val pIntent =
        PendingIntent.getActivity(this, 2000, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    val notificationManager =
        this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // Created before the builder, because on Android 8 and later a notification posted to a
    // missing channel is not shown.
    NotificationHelper.createTransactionalChannel(this)
    val notificationBuilder = NotificationCompat.Builder(
        this, NotificationHelper.getTransactionalChannelId(this)
    ).setSmallIcon(R.drawable.notification_on)
        .setContentTitle(getString(R.string.arrived_notification_title))
        .setContentText(getString(R.string.arrived_notification_message))
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        .setContentIntent(pIntent)
        .setAutoCancel(true)

    notificationManager.notify(usage.id.toInt(), notificationBuilder.build())

}
