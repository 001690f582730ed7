/*
 * Sends app events to SegmentAnalytics with a device location attached, and passes screen views
 * and user identity on to ScreenTracker. A caller may pass a DataLocation, which LocationConverter
 * turns into an Android Location. When none is passed, the current location from
 * LocationController is used instead. Car-notification events add a properties bag tagged
 * type=car, and the property overloads let callers build their own bag. The class keeps no state
 * beyond its collaborators, so its methods may be called in any order.
 */
package app.injection.core

import android.content.Context
import android.location.Location
import android.net.Uri
import app.di.context.LocationController
import app.di.context.LocationConverter
import app.injection.core.ScreenTracker.ScreenName
import app.injection.core.SegmentAnalytics.LocationEvent.EventName
import br.com.bramelor.data.DataLocation
import br.com.bramelor.data.FacebookUser
import com.segment.analytics.Properties

class AnalyticsTracker(
    private val screenTracker: ScreenTracker,
    val segmentAnalytics: SegmentAnalytics,
    firebase: FirebaseTracker,
    private val locationController: LocationController
) {

    fun trackEvent(eventName: EventName, location: DataLocation? = null) {
        // When location is null the elvis falls back to the controller's current location, so
        // every event still carries a position.
        val loc = location?.let(LocationConverter::convert)
                ?: locationController.location
        
        segmentAnalytics.trackLocationEvent(eventName, loc)
    }

    // Falls back to the current location when none is given
    fun trackLocationEvent(name: EventName, location: Location? = null) {
        segmentAnalytics.trackLocationEvent(name, location ?: locationController.location)
    }

    fun trackTouchedAvailableNotification() = trackCarEvent(EventName.TOUCHED_AVAILABLE_NOTIFICATION)

    fun trackReceivedAvailableNotification() = trackCarEvent(EventName.RECEIVED_AVAILABLE_NOTIFICATION)

    fun identify(id: String, email: String?, fullName: String?, context: Context?) {
        // Identity is sent only when context, email and full name are all non-null; otherwise the
        // call does nothing.
        if (context != null && email != null && fullName != null) {
            screenTracker.identify(id, fullName, context, email)
        }
    }

    fun trackReservation(name: EventName, typeId: Long?) {
        segmentAnalytics.trackReservation(name, locationController.location, typeId)
    }

    fun trackNamed(name: String, location: DataLocation? = null) {
        val loc = location?.let(LocationConverter::convert)
                ?: locationController.location

        segmentAnalytics.trackNamedEvent(name, loc)
    }

    fun trackLink(uri: Uri, location: DataLocation? = null) {
        val loc = location?.let(LocationConverter::convert)
                ?: locationController.location

        segmentAnalytics.trackLink(uri, loc)
    }

    fun registerFacebookUser(facebookUser: FacebookUser) {
        segmentAnalytics.trackUser(EventName.REGISTER_FACEBOOK,
                locationController.location, facebookUser
        )
    }

    /**
     * id defaults to null and both notification callers omit it, so their properties hold only
     * type=car.
     */
    private fun trackCarEvent(name: EventName, id: Long? = null) {
        segmentAnalytics.trackLocationEvent(name, locationController.location, buildProperties(id))
    }

    fun trackEventWithProperties(name: EventName, vararg props: Pair<String, Any?>) {
        segmentAnalytics.trackLocationEvent(
                name, locationController.location,
                Properties().apply {
                    // Each pair becomes one property: a later pair with the same key overwrites an
                    // earlier one, and null values are put as given.
                    props.forEach {
                        put(it.first, it.second)
                    }
                }
        )
    }

    fun trackScreen(name: ScreenName, context: Context?) {
        // With a null context nothing is tracked.
        context?.let { screenTracker.trackScreen(name, it) }
    }

    fun trackScreen(name: ScreenName, context: Context?, vararg pairs: Pair<String, String>) {
        context?.let { screenTracker.trackScreen(name, it, *pairs) }
    }

    private fun buildProperties(id: Long?): Properties {
        return Properties().apply {
            put("type", "car")
            id?.let { put("id", it) }
        }
    }

    fun trackEventWithProperties(name: EventName, properties: Properties) {
        segmentAnalytics.trackLocationEvent(
                name, locationController.location, properties)
    }
}
