/*
 * Tracks the device location during registration by listening for location broadcasts and starting
 * a location service once permission is granted. bind registers the broadcast receiver, keeps each
 * received location in currentLocation and requests location permission. stop stops the started
 * service and clears the subscriptions. Both subscriptions share one CompositeDisposable, which
 * stays usable after stop, so bind can subscribe again later.
 */
package app.injection.ui

import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.di.context.customDescription
import app.extensions.addToDisposable
import app.log.AppLog
import br.com.bramelor.feature.common.location.LocationBroadcastReceiver
import br.com.bramelor.feature.common.location.LocationService
import br.com.bramelor.feature.common.permission.PermissionController
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class RegistrationLocationPresenter(
    val context: Context,
    val localBroadcastManager: LocalBroadcastManager,
    val locationBroadcastReceiver: LocationBroadcastReceiver,
    val permissionController: PermissionController
) {

    private val disposable = CompositeDisposable()
    /**
     * Kept so stop can stop the same service; it stays null until the permission stream emits.
     */
    private var locationServiceIntent: Intent? = null

    /**
     * Holds the latest location received; null until the first broadcast arrives.
     */
    var currentLocation: Location? = null

    fun bind(activity: AppCompatActivity, onShowRequestPermission: () -> Unit) {
        // Receives only broadcasts matching the location service's action filter.
        localBroadcastManager.registerReceiver(
            locationBroadcastReceiver,
            LocationService.LocationServiceActions.filter
        )

        (
            locationBroadcastReceiver.locationUpdates()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    {
                        // This assignment runs on an io thread, not the main thread.
                        currentLocation = it
                        AppLog.logDebug(
                            message = "[Location] ${it.customDescription()}"
                        )
                    },
                    LocationErrorConsumer
                )
        ).addToDisposable(disposable)

        (
            permissionController.requestLocationPermissionIfNeeded(activity, onShowRequestPermission)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Runs on the main thread for each permission emission, and each emission
                    // starts the service again.
                    locationServiceIntent = Intent(context, LocationService::class.java)
                    locationServiceIntent?.let(context::startService)
                }, PermissionErrorConsumer)
        ).addToDisposable(disposable)
    }

    /**
     * Hands the activity's permission result to the controller that bind used for the request.
     */
    fun checkLocationPermissionResult(permissions: Array<String>, grantResults: IntArray) {
        permissionController.checkLocationPermissionResult(permissions, grantResults)
    }

    fun stop() {
        locationServiceIntent?.let {
            context.stopService(it)
        }
        // clear, unlike dispose, cancels both streams but lets the container accept new
        // subscriptions on the next bind.
        disposable.clear()
    }

    /**
     * Errors are only printed, and the location subscription ends after the first one.
     */
    private object LocationErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    private object PermissionErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
