package app.di.context

import android.location.Location
import androidx.appcompat.app.AppCompatActivity
import app.di.permission.showRequestPermissionDialog
import br.com.bramelor.feature.common.permission.PermissionController
import io.reactivex.Flowable

/**
 * LocationController behind the location permission: fixes are only requested once the user has
 * granted ACCESS_FINE_LOCATION.
 */
class PermittedLocationController(
    private val permissionController: PermissionController,
    private val controller: LocationController
) {

    /**
     * Gives the controller without the permission check; callers of it must check the permission
     * themselves.
     */
    fun getLocationController(): LocationController = controller

    /**
     * Asks for the permission (a refused-before permission shows the dialog that leads to the app
     * settings), then for a single fix, and emits the fixes that follow. A denied permission gives
     * an empty stream, so callers waiting for one fix end with an error.
     */
    fun requestLocation(activity: AppCompatActivity): Flowable<Location> =
        permissionController
            .requestLocationPermissionIfNeeded(activity) { activity.showRequestPermissionDialog() }
            .take(1)
            .switchMap { granted ->
                if (granted) {
                    // Subscribed before the request starts, so the single fix is not missed.
                    controller.locationFlowable
                        .doOnSubscribe { controller.requestLocation(true) }
                } else {
                    Flowable.empty<Location>()
                }
            }

    /**
     * Hands the system's answer to the permission dialog on to the pending request.
     */
    fun onRequestPermissionsResult(permissions: Array<out String>, grantResults: IntArray) {
        // arrayOf(*permissions) copies the out-projected array into the Array<String> the
        // controller takes.
        permissionController.checkLocationPermissionResult(arrayOf(*permissions), grantResults)
    }
}
