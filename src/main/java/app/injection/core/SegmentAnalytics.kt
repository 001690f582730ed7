/*
 * Sends analytics events to Segment, each tagged with the device's coordinates. startAnalytics
 * builds and installs the shared client, which has the AppsFlyer integration. The helper methods
 * wrap an event name, a Location and optional extra values in a LocationEvent. track then picks
 * the final name and sends the map from buildProperties, which adds lat and lon. Names come from
 * EventName constants unless the caller passes an explicit string.
 */
package app.injection.core

import android.content.Context
import android.location.Location
import android.net.Uri
import br.com.bramelor.feature.notification.Action
import app.log.AppLog
import br.com.bramelor.R
import br.com.bramelor.data.FacebookUser
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.segment.analytics.android.integrations.appsflyer.AppsflyerIntegration

class SegmentAnalytics(val context: Context) {

    fun startAnalytics() {
        // The write key is read from a string resource, and logging is turned off through
        // LogLevel.NONE.
        val segment = Analytics.Builder(context, context.getString(R.string.segment_write_key))
            .use(AppsflyerIntegration.FACTORY)
            .trackApplicationLifecycleEvents() // Enable this to record certain application events automatically!
            .logLevel(Analytics.LogLevel.NONE)
            .build()

        // track reaches this client through Analytics.with(context), so this should run before any
        // event is tracked.
        Analytics.setSingletonInstance(segment)
    }

    /**
     * A passed Properties instance is modified in place: lat and lon are written into the caller's
     * map.
     */
    fun trackLocationEvent(eventName: LocationEvent.EventName, location: Location, properties: Properties? = null) {
        track(buildLocationEvent(eventName, location, properties))
    }

    fun buildLocationEvent(eventName: LocationEvent.EventName, location: Location, properties: Properties? = null): LocationEvent {
        return LocationEvent(context, eventName, location, properties)
    }

    fun buildLocationEvent(eventName: LocationEvent.EventName, location: Location, vararg pairs: Pair<String, Any?>): LocationEvent {
        // The pairs go into a kept Properties instance so they are part of the tracked event
        return LocationEvent(context, eventName, location, Properties()).apply {
            buildProperties().putAll(pairs)
        }
    }

    /**
     * A null usageId is still passed on as the value of reservationId.
     */
    fun trackReservation(eventName: LocationEvent.EventName, location: Location, usageId: Long?) {
        track(buildLocationEvent(eventName, location, "reservationId" to usageId))
    }

    fun trackUser(eventName: LocationEvent.EventName, location: Location, user: FacebookUser) {
        track(buildLocationEvent(eventName, location, "name" to user.name, "email" to user.email))
    }

    fun trackLink(uri: Uri, location: Location) {
        val target = Action.resolveUri(uri, context)
        // Links that Action cannot resolve are not tracked at all.
        if (target != null) {
            // Tracked as LINK_<target>
            val s = LocationEvent.EventName.LINK.name + "_" + target.name
            // The LINK constant travels with the event, but the composed string s replaces it as
            // the tracked name. For example, a target named X gives "LINK_X", with the url as a
            // property.
            track(buildLocationEvent(LocationEvent.EventName.LINK, location, "url" to uri.toString()), s)
        }
    }

    // Without an explicit name the event name is used
    fun track(event: LocationEvent, name: String? = null) {
        // track calls buildProperties twice. With a held instance it writes the same lat and lon
        // again, so both calls give equal contents.
        val s = name ?: event.eventName?.name
        if (s != null) {
            AppLog.logDebug(message = "[Track] " + s + " " + event.buildProperties().toString())
            Analytics.with(context).track(s, event.buildProperties())
        }
    }

    fun trackNamedEvent(name: String, location: Location) {
        // IGNORED only fills the required eventName. The explicit name overrides it, and with null
        // properties only lat and lon are sent.
        track(buildLocationEvent(LocationEvent.EventName.IGNORED, location, null), name)
    }

    class LocationEvent(context: Context, val eventName: EventName, val location: Location? = null, val properties: Properties? = null) {

        /**
         * If properties is held, this returns that same map with lat and lon overwritten on each
         * call. If properties is null, it returns a new map each time. If location is null, no
         * coordinates are added.
         */
        fun buildProperties(): Properties {
            return (properties ?: Properties()).apply {
                location?.apply {
                    putValue("lat", latitude)
                    putValue("lon", longitude)
                }
            }
        }

        /**
         * Constant names are sent verbatim through name, so renaming a constant changes the event
         * name that gets reported.
         */
        enum class EventName {
            IGNORED,
            FIRST_OPEN_APP,
            OPEN_APP,
            FIND_GPS,
            SEARCH_LOCATION,
            CLICK_POD,
            CAR_DETAILS,
            REGISTER,
            REGISTER_FACEBOOK,
            RIDE_COMPLETED,
            USE_NOW_SUCCESS,
            OPEN_CAR_SUCCESS,
            OPEN_CAR_FAIL,
            CLOSE_CAR_SUCCESS,
            CLOSE_CAR_FAIL,
            TRY_OPEN_CAR,
            OPEN_RETRY_OUT,
            TRY_CLOSE_CAR,
            CLOSE_RETRY_OUT,
            SHOW_BLUETOOTH_ALERT,
            USER_ACCEPTED_BLUETOOTH_ALERT,
            USER_REFUSED_BLUETOOTH_ALERT,
            INVOICE_NOTIFICATION,
            INVOICE_SCREEN,
            RATING,
            LINK,
            MOVIE_TUTORIAL_WATCHED,
            START_ZOOM_AUTH,
            ALIVE_ZOOM_AUTH,
            UNDETERMINED_LIVENESS_ZOOM_AUTH,
            MGM_CODE_COPIED,
            MGM_CODE_SHARED,
            VERIFY_SELFIE_WITH_ZOOM,
            SELFIE_WITH_ZOOM_ALIVE,
            SELFIE_WITH_ZOOM_UNDETERMINED,
            OPEN_NEARBY_GAS_STATION,
            CLICK_NEARBY_GAS_STATION,
            ROUTE_NEARBY_GAS_STATION,
            FORCE_UPDATE,
            FORCE_UPDATE_CLICKED_UPDATE,
            EVALUATED_RIDE,
            CAR_FILTER_OPEN,
            CAR_FILTER_SELECT_ALL,
            CAR_FILTER_SELECT_COMPACT_MANUAL,
            CAR_FILTER_SELECT_SEDAN_AUTOMATIC,
            ALERT_NO_CARS_AVAILABLE,
            ENABLE_NOTIFY_CAR_AVAILABLE,
            DISABLE_NOTIFIY_CAR_AVAILABLE,
            CONFIRMED_NOTIFY_AVAILABLE,
            RECEIVED_AVAILABLE_NOTIFICATION,
            TOUCHED_AVAILABLE_NOTIFICATION,
            FORCE_CLOSE_MISSING_PIECE
        }
    }
}
