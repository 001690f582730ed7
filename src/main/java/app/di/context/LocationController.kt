/*
 * Tracks the device position through the fused location client and publishes it as an Rx stream
 * tied to the activity lifecycle. Fixes from locationCallback or onLocationUpdate enter
 * locationProcessor, pass the invalidLocation filter in locationFlowable and update location; each
 * resumed activity subscribes to that stream until it pauses. requestLocation first checks the
 * location settings. When they fall short it shows the system resolution dialog on the current
 * activity and waits for the answer that handleLocationSettingsResult feeds back, and only then
 * starts a one-shot request to the callback or a periodic request to the PendingIntent service.
 * requestLocation does nothing until an activity has resumed, since only onActivityResumed sets
 * currentActivity.
 */
package app.di.context

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.location.Location
import android.os.Bundle
import app.extensions.addToDisposable
import app.log.AppLog
import br.com.bramelor.feature.common.location.LocationUpdateIntentService
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.model.LatLng
import io.reactivex.BackpressureStrategy.BUFFER
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.intentFor
import org.reactivestreams.Publisher

/**
 * The missing-permission lint check is suppressed, so callers must obtain location permission
 * before requesting updates; this class does not check it.
 */
@SuppressLint("MissingPermission")
class LocationController(val context: Context) : Application.ActivityLifecycleCallbacks {

    /**
     * Last resumed activity; it hosts the settings resolution dialog and gates requestLocation.
     * Pause and destroy only act when they concern this activity.
     */
    private var currentActivity: Activity? = null
    private var selectedLocation: Location? = null
    private val locationClient = LocationServices.getFusedLocationProviderClient(context)
    /**
     * Hot source of raw fixes from locationCallback and onLocationUpdate; fixes pushed while
     * nothing subscribes to locationFlowable are dropped.
     */
    private val locationProcessor = PublishProcessor.create<Location>()
    /**
     * Shared so every subscriber sees the same fixes through one filter chain; location is updated
     * here, before the subscribers run.
     */
    val locationFlowable: Flowable<Location> = locationProcessor
            .filter(NotDefaultLocationFilter.instance)
            .doOnNext { location = it }
            .share()
    /**
     * Carries the user's dialog answer from handleLocationSettingsResult; it never completes, so
     * settings streams that switch to it keep waiting for further answers.
     */
    private val locationSettingsProcessor = PublishProcessor.create<Boolean>()
    /**
     * Starts as invalidLocation and changes only when a real fix passes through locationFlowable.
     */
    var location: Location = invalidLocation
        private set
    /**
     * Holds the resumed activity's locationFlowable subscription, cleared when that activity
     * pauses.
     */
    private val disposable = CompositeDisposable()
    // The settings answers that requestLocation waits for; the settings dialog pauses the
    // activity, so they are released when it is destroyed instead.
    private val settingsDisposable = CompositeDisposable()

    init {
        Flowable.create<Location>({
            if (it.isCancelled) return@create
            val task = locationClient.lastLocation
            task.addOnSuccessListener(LastLocationSuccessListener(it))
            task.addOnFailureListener(LastLocationFailureListener(it))
        }, BUFFER)
    }

    /**
     * Receives the one-shot fixes requested by startLocationUpdates(true) and feeds them into
     * locationProcessor.
     */
    val locationCallback = object : LocationCallback() {
        override fun onLocationResult(res: LocationResult?) {
            AppLog.logInfo("LOC", "location res $res")
            // Only the newest fix of a batch is forwarded; a null result is ignored.
            res?.lastLocation?.let { locationProcessor.onNext(it) }
        }

        override fun onLocationAvailability(avail: LocationAvailability?) {
            // Availability changes are only logged and never reach subscribers.
            AppLog.logInfo("LOC", "location avail $avail")
        }
    }

    /**
     * Prefers selectedLocation when set; otherwise returns the last fix, which is invalidLocation
     * until one arrives, so callers can compare against that placeholder.
     */
    fun getBestLocation(): Location = selectedLocation ?: location

    fun getPendingIntent(): PendingIntent {
        val intent = context.intentFor<LocationUpdateIntentService>()
        intent.action = LocationUpdateIntentService.ACTION_PROCESS_UPDATES
        // Every call builds the same service intent, action and request code, and
        // FLAG_UPDATE_CURRENT reuses the existing PendingIntent, so stopPeriodicLocationUpdates
        // can remove the updates registered with it.
        return PendingIntent.getService(context, 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * Cold: each subscription runs a new settings check. It emits true when the settings suffice,
     * or the client's error, such as ResolvableApiException, when they do not.
     */
    fun getLocationSettings(): Flowable<Boolean> =
            Flowable.create<Boolean>({
                if (it.isCancelled) return@create
                val request = LocationSettingsRequest.Builder().run {
                    addLocationRequest(LocationRequest.create())
                    setAlwaysShow(true)
                    build()
                }
                val task = LocationServices.getSettingsClient(context).checkLocationSettings(request)
                task.addOnSuccessListener(LocationSettingsSuccessListener(it))
                task.addOnFailureListener(LocationSettingsFailureListener(it))
            }, BUFFER)

    /**
     * A failed check switches to waiting for the dialog answer. The stream therefore emits true at
     * once when settings are fine, or true or false after the user answers. Each call builds a
     * fresh chain.
     */
    fun getRequestLocationSettings(): Flowable<Boolean> =
            getLocationSettings()
                    .onErrorResumeNext(Function<Throwable, Publisher<out Boolean>> { resolveLocationSettingsErrors(it) })
                    .doOnNext(LocationSettingsLogger.instance)
                    .share()

    /**
     * Only resolvable errors start the dialog, but every error yields locationSettingsProcessor,
     * so the caller waits for handleLocationSettingsResult either way.
     */
    fun resolveLocationSettingsErrors(err: Throwable): Flowable<Boolean> {
        if (err is ResolvableApiException) {
            try {
                // The user's answer comes back through handleLocationSettingsResult
                err.startResolutionForResult(currentActivity!!, 1)
            } catch (err: IntentSender.SendIntentException) {
            }
        }
        return locationSettingsProcessor
    }

    fun stopLocationUpdates() {
        // Stops only the callback updates started by startLocationUpdates(true).
        locationClient.removeLocationUpdates(locationCallback)
    }

    /**
     * Ends the periodic updates that startLocationUpdates(false) sent to the PendingIntent service.
     */
    fun stopPeriodicLocationUpdates() {
        locationClient.removeLocationUpdates(getPendingIntent())
    }

    /**
     * Entry point for fixes delivered outside locationCallback (the periodic PendingIntent updates
     * handled by LocationUpdateIntentService); they reach locationFlowable like a single fix.
     */
    fun onLocationUpdate(location: Location) {
        locationProcessor.onNext(location)
    }

    override fun onActivityPaused(activity: Activity?) {
        // Checking the activity keeps a pause of some other activity from ending the current
        // subscription; clear leaves the CompositeDisposable reusable for the next resume.
        if (currentActivity == activity) {
            disposable.clear()
        }
    }

    override fun onActivityResumed(activity: Activity?) {
        currentActivity = activity
        // One subscription per resume, released at the matching pause, keeps location current
        // while an activity is in front.
        locationFlowable.subscribe({ location = it }, LocationErrorConsumer.instance).addToDisposable(disposable)
    }

    override fun onActivityStarted(activity: Activity?) {
    }

    override fun onActivityDestroyed(activity: Activity?) {
        // Pending settings waits end only when the current activity is destroyed.
        if (currentActivity == activity) {
            settingsDisposable.clear()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
    }

    override fun onActivityStopped(activity: Activity?) {
    }

    /**
     * Meant to be called from the activity's onActivityResult; request code 1 matches the code
     * used in resolveLocationSettingsErrors. RESULT_OK emits true and runs onResultOk, any other
     * result emits false, and other request codes are ignored.
     */
    fun handleLocationSettingsResult(requestCode: Int, resultCode: Int, data: Intent?, onResultOk: (() -> Unit)?) {
        when {
            requestCode == 1 && resultCode == Activity.RESULT_OK -> {
                locationSettingsProcessor.onNext(true)
                onResultOk?.invoke()
            }
            requestCode == 1 -> locationSettingsProcessor.onNext(false)
        }
    }

    fun requestLocation(single: Boolean) {
        // The dialog needs a live activity, so nothing happens before one has resumed or while it
        // is closing.
        val activity = this.currentActivity ?: return
        if (activity.isDestroyed || activity.isFinishing) return
        if (single) {
            // Stays subscribed: every true answer, for example a later OK in the dialog, starts
            // another single fix, while false answers are dropped.
            getRequestLocationSettings()
                    .doOnEach(SingleSettingsLogger.instance)
                    .filter(SingleSettingsFilter.instance)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.computation())
                    .subscribe({ startLocationUpdates(single) }, SettingsErrorConsumer.instance)
                    .addToDisposable(settingsDisposable)
        } else {
            // Only the first answer counts: true starts periodic updates, and false completes
            // without starting them.
            getRequestLocationSettings()
                    .doOnEach(MultipleSettingsLogger.instance)
                    .firstOrError()
                    .filter(MultipleSettingsFilter.instance)
                    .doOnSuccess(SingleLocationLogger.instance)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.computation())
                    .subscribe({ startLocationUpdates(single) }, SingleLocationErrorConsumer.instance)
                    .addToDisposable(settingsDisposable)
        }
    }

    fun startLocationUpdates(single: Boolean) {
        if (single) {
            // A null Looper delivers callbacks on the calling thread's Looper; requestLocation
            // calls this on the main thread.
            locationClient.requestLocationUpdates(createSingleLocationRequest(), locationCallback, null)
                    .addOnFailureListener {
                        // Logs the failure; the processor stays open so later fixes still reach
                        // locationFlowable subscribers.
                        AppLog.logInfo("LOC", "location request failed $it")
                        locationClient.removeLocationUpdates(locationCallback)
                    }
        } else {
            // Periodic fixes go to the service behind getPendingIntent instead of
            // locationCallback, and stopPeriodicLocationUpdates ends them.
            locationClient.requestLocationUpdates(createPeriodicLocationRequest(), getPendingIntent())
                    .addOnFailureListener {
                        AppLog.logInfo("LOC", "location request failed $it")
                        locationClient.removeLocationUpdates(locationCallback)
                    }
        }
    }

    fun createPeriodicLocationRequest(): LocationRequest {
        val locationRequest = LocationRequest.create()
        // Times are in milliseconds. 600000 asks for a fix every 10 minutes, 60000 accepts fixes
        // as often as every minute, and 1800000 allows 30 minutes of batching, about three
        // 10-minute fixes per delivery.
        locationRequest.interval = 600000L
        locationRequest.fastestInterval = 60000L
        locationRequest.maxWaitTime = 1800000L
        // Fixes within 10 metres of the previous one are not delivered.
        locationRequest.smallestDisplacement = 10f
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        return locationRequest
    }

    fun createSingleLocationRequest(): LocationRequest {
        val locationRequest = LocationRequest.create()
        // The client ends the request after one fix, so success needs no removal call.
        locationRequest.numUpdates = 1
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        return locationRequest
    }

    companion object {
        /**
         * Fallback position, exposed to callers through defaults.
         */
        val defaultLocation: Location = Location("default").apply { latitude = -23.533773;longitude = -46.625290 }
        // Placeholder until a real fix arrives; filtered out of locationFlowable by identity
        val invalidLocation: Location = Location("default").apply { latitude = -180.0;longitude = -180.0 }

        /**
         * The fallback position (defaultLocation) in the forms callers read it: as a Location
         * (compared by identity) or as a LatLng for centring maps.
         */
        val defaults = Defaults(defaultLocation)
    }

    /**
     * Wraps a Location and delegates the conversion to a toLatLng extension on Location.
     */
    class Defaults(val location: Location) {
        fun toLatLng(): LatLng = location.toLatLng()
    }
}
