package br.com.bramelor.feature.common.location

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.di.context.LocationController
import app.log.AppLog
import dagger.android.AndroidInjection
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Keeps periodic location updates running while started and broadcasts every fix locally under
 * [LocationServiceActions.LOCATION_UPDATE]; stopping the service ends the updates.
 */
class LocationService : Service() {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var helper: LocationController

    @Inject
    lateinit var broadcastManager: LocalBroadcastManager

    /**
     * Null before the first start and after destroy; a null or disposed value is what lets the
     * next start subscribe again.
     */
    private var subscription: Disposable? = null

    object LocationServiceActions {
        const val LOCATION_UPDATE = "br.com.bramelor.location.LOCATION_UPDATE"
        const val EXTRA_LOCATION = "location"

        /** A new filter on each read, since receivers may add to it. */
        val filter: IntentFilter
            get() = IntentFilter(LOCATION_UPDATE)
    }

    override fun onCreate() {
        super.onCreate()
        // Fills the injected fields that every later callback reads, so it comes right after
        // super.onCreate.
        AndroidInjection.inject(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A repeated start keeps the one subscription already in place.
        if (subscription == null || subscription?.isDisposed == true) {
            // Once this error handler has run, the subscription counts as disposed, so the next
            // start command opens a new stream.
            subscription = helper.locationFlowable.subscribe(::broadcast) {
                AppLog.logInfo("LOC", "location service stream ended: $it")
            }
            // The last known fix goes out at once; periodic fixes follow through the PendingIntent.
            helper.location.takeIf { it !== LocationController.invalidLocation }?.let(::broadcast)
            helper.requestLocation(false)
        }
        // Periodic requests need a screen for the settings dialog, so no restart without one.
        return START_NOT_STICKY
    }

    private fun broadcast(location: Location) {
        broadcastManager.sendBroadcast(
            Intent(LocationServiceActions.LOCATION_UPDATE)
                .putExtra(LocationServiceActions.EXTRA_LOCATION, location)
        )
    }

    override fun onDestroy() {
        // Disposed before the periodic updates stop, so no fix that arrives during shutdown is
        // broadcast from a destroyed service.
        subscription?.dispose()
        subscription = null
        helper.stopPeriodicLocationUpdates()
        super.onDestroy()
    }

    /**
     * The service is only started, never bound: binding is refused by returning null.
     */
    override fun onBind(intent: Intent?): IBinder? = null
}
