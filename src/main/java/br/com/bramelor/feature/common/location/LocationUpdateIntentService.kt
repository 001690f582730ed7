package br.com.bramelor.feature.common.location

import android.app.IntentService
import android.content.Intent
import android.os.Handler
import android.os.Looper
import br.com.bramelor.application.BaseApplication
import com.google.android.gms.location.LocationResult

/**
 * Receives the periodic updates that LocationController requests with its PendingIntent and
 * hands each fix, oldest first, to the app's LocationController, whose locationFlowable carries
 * them on (to LocationService and its broadcasts, among others).
 */
class LocationUpdateIntentService : IntentService("LocationUpdateIntentService") {

    /**
     * onHandleIntent runs on a worker thread; this handler moves delivery to the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onHandleIntent(intent: Intent?) {
        // Only the update action from the PendingIntent is handled.
        if (intent?.action != ACTION_PROCESS_UPDATES) return
        if (!LocationResult.hasResult(intent)) return
        val locations = LocationResult.extractResult(intent)?.locations ?: return
        // Delivered on the main thread, like the single-update callback, so the controller's
        // processor never gets calls from two threads at once.
        mainHandler.post {
            // The controller is looked up when the posted block runs on the main thread.
            val controller = BaseApplication.instance.locationController
            locations.forEach { controller.onLocationUpdate(it) }
        }
    }

    companion object {
        /**
         * Must match the action in the PendingIntent that LocationController builds.
         */
        const val ACTION_PROCESS_UPDATES = "br.com.bramelor.location.action.PROCESS_UPDATES"
    }
}
