package br.com.bramelor.feature.common.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

/**
 * Turns the local LOCATION_UPDATE broadcasts of [LocationService] into a stream; register it with
 * [LocationService.LocationServiceActions.filter].
 */
class LocationBroadcastReceiver : BroadcastReceiver() {

    /** Keeps no history: a fix broadcast before subscribing is not seen. */
    private val locationProcessor = PublishProcessor.create<Location>()

    override fun onReceive(context: Context?, intent: Intent?) {
        // Other actions, and broadcasts with no location, are dropped.
        if (intent?.action != LocationService.LocationServiceActions.LOCATION_UPDATE) return
        intent.getParcelableExtra<Location>(LocationService.LocationServiceActions.EXTRA_LOCATION)
            ?.let(locationProcessor::onNext)
    }

    /**
     * A subscriber that falls behind gets only the newest fix; older ones are dropped.
     */
    fun locationUpdates(): Flowable<Location> = locationProcessor.onBackpressureLatest()
}
