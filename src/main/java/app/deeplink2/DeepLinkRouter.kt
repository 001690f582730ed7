/*
 * Builds an Intent for the Activity named by the "action" extra and carries every extra along with
 * it. createPendingIntent wraps that Intent with a parent back stack. navigate first packs its
 * target and argument under "action" and "actionArg", then starts the Intent at once.
 */
package app.deeplink2

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import br.com.bramelor.feature.notification.Action
import java.util.HashMap

object DeepLinkRouter {

    fun createIntent(context: Context, extras: Map<String, String>): Intent {
        // valueOf matches exact constant names and throws for anything else; the exception is
        // caught and turned into null. For example, "COUPONS" resolves, while "coupons" does not.
        val target =
            (if (extras.containsKey("action"))
                try { Action.valueOf(extras["action"].toString()) }
                catch (e: IllegalArgumentException) { null }
            else null)
            ?: Action.MAP // Falls back to the map when no valid action is given

        val intent = Intent(context, target.activity)
        // Every entry is copied, including "action" itself, so the target Activity can read the
        // same keys it was routed by.
        extras.forEach {
            intent.putExtra(it.key, it.value)
        }

        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        )

        return intent
    }

    fun createPendingIntent(context: Context, extras: Map<String, String>): PendingIntent {
        val intent = createIntent(context, extras)

        val pendingIntent: PendingIntent? = TaskStackBuilder.create(context)
            // add all of the target activity's parents to the stack,
            // followed by the target activity itself
            .addNextIntentWithParentStack(intent)
            .getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT)

        // If the builder yields no PendingIntent, a plain activity PendingIntent is used instead.
        // FLAG_CANCEL_CURRENT with request code 0 replaces any earlier one created here.
        return pendingIntent ?: PendingIntent.getActivity(context.applicationContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)
    }

    fun navigate(context: Context, target: String?, argument: String?) {
        val extras = HashMap<String, String>().apply {
            if (target != null)
                put("action", target)
            if (argument != null)
                put("actionArg", argument)
        }

        val intent = createIntent(context, extras).apply {
            // Assigning flags discards the REORDER_TO_FRONT flag set in createIntent and keeps
            // only NEW_TASK, which starting from a non-Activity context needs.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }
}
