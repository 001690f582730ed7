/*
 * Turns an intent's data uri into link actions or notification Actions. parseConsolidated
 * normalizes the uri into a segment list: for the app's own scheme the host becomes the first
 * segment, while other schemes contribute only their path segments. parseCarLink and parseUrlLink
 * match that list against resource strings, and parseLinkAction tries the car form before the
 * invoices form. parseCode and parseLinksAndTrack also send the uri to the analytics segment
 * tracker along with a location.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.location.Location
import br.com.bramelor.feature.notification.Action
import app.di.context.LocationController
import app.injection.core.AnalyticsTracker
import br.com.bramelor.R

class URLRouter(
        val context: Context,
        val analytics: AnalyticsTracker,
        val locationController: LocationController) {


    /**
     * Parses a link carrying a pod id and a car plate.
     *
     */
    fun parseCarLink(intent: Intent?): LinkAction.Car? {
        // Matches "podId key / number / carPlate key / plate"; a non-numeric second part gives
        // no car link.
        val parts = parseConsolidated(intent)
        return if (parts.isNotEmpty()
                && parts.size == 4
                && parts[0] == context.getString(R.string.link_podId)
                && parts[2] == context.getString(R.string.link_carPlate)
        ) {
            // For example, the segments [podId key, "42", carPlate key, "ABC1234"] give Car(42,
            // "ABC1234").
            parts[1].toIntOrNull()?.let { LinkAction.Car(podId = it, carPlate = parts[3]) }
        } else null
    }

    /**
     * Tracks the link and returns its last path segment.
     */
    fun parseCode(intent: Intent?): String? {
        // The uri is tracked with the controller's current location before its last segment is
        // returned; without data, nothing is tracked and the result is null.
        val parts = parseConsolidated(intent)
        return intent?.data?.let {
            analytics.segmentAnalytics.trackLink(it, locationController.location)
            parts.lastOrNull()
        }
    }

    /**
     * Consolidate the uri from an intent.
     */
    fun parseConsolidated(intent: Intent?): List<String> {
        val uri = intent?.data ?: return emptyList()
        // The host is used only for the app scheme. With that scheme, a host "invoices" and path
        // "/7" give ["invoices", "7"], which is the same list an https uri with path "/invoices/7"
        // produces.
        return if (uri.scheme == context.getString(R.string.deeplink_scheme)) {
            val parts = uri.pathSegments.toMutableList()
            uri.host?.let {
                // The host is inserted at index 0 so that it comes before the path segments.
                parts.add(0, it)
            }
            parts
        } else {
            uri.pathSegments
        }
    }

    fun parseLinkAction(intent: Intent?): LinkAction? {
        // The car form is tried first, and a uri that is not a car link falls through to the
        // invoices match.
        return parseCarLink(intent) ?: parseUrlLink(intent)
    }

    fun parseUrlLink(intent: Intent?): LinkAction? {
        val parts = parseConsolidated(intent)
        // Only the first segment is compared, so any segments after it are ignored.
        return if (parts.firstOrNull() == context.getString(R.string.deeplink_invoices)) {
            LinkAction.Invoices()
        } else null
    }

    /**
     * Maps the uri of an intent to an [Action].
     *
     */
    fun parseLinks(intent: Intent?): Action? {
        return intent?.data?.let {
            val target = Action.resolveUri(it, context)
            target
        }
    }

    /**
     * This uses the tracker and location passed in, not the fields. The uri is tracked before it
     * is resolved, and when there is no data neither step happens.
     */
    fun parseLinksAndTrack(intent: Intent?, analytics: AnalyticsTracker, location: Location): Action? {
        return intent?.data?.let {
            analytics.segmentAnalytics.trackLink(it, location)
            parseLinks(intent)
        }
    }

    sealed class LinkAction {
        data class Car(val podId: Int, val carPlate: String) : LinkAction()
        /**
         * Invoices is a plain class, not a data class, so two instances compare equal only when
         * they are the same object.
         */
        class Invoices : LinkAction()
    }
}
