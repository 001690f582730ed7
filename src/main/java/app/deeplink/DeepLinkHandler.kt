/*
 * Collects link actions from incoming intents into a queue and hands them out as two streams: car
 * actions and everything else. handleIntent first reads the intent's "action" and "actionArg"
 * extras through parseAction, then falls back to the router's uri parsing. It queues whatever it
 * finds and tracks the uri unless the result is a car action. pollCarAction and pollAction each
 * remove the oldest matching entry, so each queued action is returned once.
 */
package app.deeplink

import android.content.Intent
import app.deeplink.URLRouter.LinkAction
import br.com.bramelor.feature.notification.Action
import app.di.context.LocationController
import app.injection.core.AnalyticsTracker

class DeepLinkHandler(
        private val urlRouter: URLRouter,
        private val analytics: AnalyticsTracker,
        locationController: LocationController
) {

    private var pendingActions = mutableListOf<LinkAction>()

    fun pollCarAction(): LinkAction.Car? {
        // indexOfFirst gives the position of the oldest car action, or -1 when there is none; in
        // that case the queue is left unchanged and null is returned.
        val click = pendingActions.withIndex().indexOfFirst { it.value is LinkAction.Car }
        return if (click >= 0) {
            // The cast cannot fail because the predicate above already checked the type.
            pendingActions.removeAt(click) as LinkAction.Car
        } else null
    }

    /**
     * Removes and returns the first pending action that is not a car.
     */
    fun pollAction(): LinkAction? {
        val click = pendingActions.withIndex().indexOfFirst { it.value !is LinkAction.Car }
        return if (click >= 0) {
            pendingActions.removeAt(click)
        } else null
    }

    fun handleIntent(intent: Intent?) {
        // Extras take precedence, and the uri is parsed only when they yield no action.
        val action = parseAction(intent) ?: urlRouter.parseLinkAction(intent)
        if (action != null) {
            pendingActions.add(action)
        }
        val deepLink = intent?.data
        // Car actions skip link tracking here; a car action read from extras is tracked instead by
        // trackTouchedAvailableNotification in parseAction.
        if (action !is LinkAction.Car && deepLink != null) {
            analytics.trackLink(deepLink)
        }
    }

    fun parseAction(intent: Intent?): LinkAction? {
        val action = intent?.getStringExtra("action")
        val actionArg = intent?.getStringExtra("actionArg")
        if (actionArg != null) {
            if (action == Action.MAP.name) {
                val parts = actionArg.split('/')
                // runCatching turns a non-numeric first part into null; for example, "12/ABC1234"
                // gives pod id 12.
                val podId = kotlin.runCatching { parts.firstOrNull()?.toInt() }.fold({ it }, { null })
                if (podId != null) {
                    // The plate is the last slash-separated part, and any middle parts are
                    // ignored.
                    val carPlate = parts.last()
                    val clickAction = LinkAction.Car(podId = podId, carPlate = carPlate)
                    analytics.trackTouchedAvailableNotification()
                    return clickAction
                }
            } else if (action == Action.INVOICES.name) {
                // For invoices, actionArg only has to be present; its value is not read.
                return LinkAction.Invoices()
            }
        }
        return null
    }

}
