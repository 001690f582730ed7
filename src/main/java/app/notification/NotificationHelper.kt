/*
 * Creates notification channels and notification builders, with channel IDs and names taken from
 * string resources. The default channel uses default importance and the transactional channel uses
 * high importance, both through createChannel. From API 26, createChannel adds a channel only when
 * none exists with that ID, so repeated calls do nothing; on older versions it does nothing at
 * all. createNotificationBuilder binds the builder to the given channel, or to the default channel
 * ID when none is given.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import br.com.bramelor.R

object NotificationHelper {
    fun getDefaultChannelId(context: Context) = context.getString(
            R.string.notification_channel_default_id)

    fun getTransactionalChannelId(context: Context) = context.getString(
            R.string.notification_channel_id_transactional)

    fun createChannel(context: Context, channelIdRes: Int, channelNameRes: Int, importance: Int) {
        // Notification channel APIs exist only from API 26 (O); below that level, no channel is
        // made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channelId = context.getString(channelIdRes)
            val channel = notificationManager.getNotificationChannel(channelId)
            // An existing channel is left as it is, so later changes to the name or importance
            // resources do not reach it.
            if (null == channel) {
                notificationManager.createNotificationChannel(NotificationChannel(
                        channelId,
                        context.getString(channelNameRes),
                        importance
                ))
            }
        }
    }

    fun createDefaultChannel(context: Context) {
        createChannel(context, R.string.notification_channel_default_id, R.string.notification_channel_default_name,
                NotificationManager.IMPORTANCE_DEFAULT)
    }

    fun createTransactionalChannel(context: Context) {
        createChannel(context, R.string.notification_channel_id_transactional, R.string.notification_channel_name_transactional,
                NotificationManager.IMPORTANCE_HIGH)
    }

    fun createNotificationBuilder(context: Context, channelId: String? = null): NotificationCompat.Builder {
        val builder: NotificationCompat.Builder
        // The pre-O constructor has no channel, so channelId is ignored there.
        builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(context, channelId ?: getDefaultChannelId(context))
        } else {
            NotificationCompat.Builder(context)
        }
        return builder
    }
}
