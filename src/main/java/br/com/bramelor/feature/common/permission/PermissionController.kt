/*
 * Wraps Android runtime permission checks and requests in RxJava Flowables. A request stores its
 * permissions and request code in shared fields. If every permission is already held, it emits a
 * granted pair for each one at once. Otherwise it asks the system and returns a stream backed by
 * one shared PublishProcessor. The activity passes its permission result to checkPermissionResult
 * or a per-feature wrapper, which pushes one (permission, granted) pair per entry into that
 * processor, but only when the code matches the latest request. The per-feature methods reduce
 * those pairs to a single Boolean.
 */
package br.com.bramelor.feature.common.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import java.util.concurrent.TimeUnit

class PermissionController(
    val context: Context
) : LifecycleObserver {

    /**
     * Each value is sent with the system request and compared again in checkPermissionResult. The
     * Bluetooth request below sends LOCATION's value, so its result passes the match only through
     * checkLocationPermissionResult or a direct call with that code.
     */
    enum class RequestCode(val code: Int) {
        LOCATION(1000),
        SMS(2000),
        CALL_PHONE(3000),
        BLUETOOTH(4000),
        CAMERA(5000),
        READ_EXTERNAL_STORAGE(6000)
    }

    /**
     * Set by requestPermissionsIfNeeded before checkPermissions and requestPermissions read it.
     * Every new request overwrites it with that request's array.
     */
    private lateinit var permissions: Array<out String>

    /**
     * Stays null until the first request, and checkPermissionResult drops every result while it is
     * null. A later request replaces it, so results carrying an earlier code are ignored.
     */
    private var requestCode: Int? = null

    /**
     * Hot and shared by every request, so pairs pushed before anyone subscribes are lost. A
     * subscriber also sees pairs from other features, which is why each feature method filters by
     * permission name.
     */
    private val _permissionResultPublisher = PublishProcessor.create<Pair<String, Boolean>>()

    /**
     * Each access builds a new chain over the shared processor, so the 2-second timeout starts at
     * subscription; if no result arrives in that time the stream ends with a TimeoutException.
     */
    private val permissionResultFlowable: Flowable<Pair<String, Boolean>>
        get() = _permissionResultPublisher
            .hide()
            .timeout(2, TimeUnit.SECONDS)

    // region Call phone

    fun requestCallPhonePermissionIfNeeded(
        activity: AppCompatActivity,
        onShowRationaleDialog: (() -> Unit)?
    ): Flowable<Boolean> {
        // Gives true only for a granted CALL_PHONE pair. Any other pair on the shared stream maps
        // to false.
        return requestPermissionsIfNeeded(
            arrayOf(Manifest.permission.CALL_PHONE),
            activity,
            RequestCode.CALL_PHONE.code,
            onShowRationaleDialog = {
                if (it == Manifest.permission.CALL_PHONE) {
                    // When the rationale path runs, no system dialog is shown. The returned stream
                    // then ends with a timeout after 2 seconds unless a result is pushed first.
                    onShowRationaleDialog?.invoke()
                }
            }
        ).map { it.first == Manifest.permission.CALL_PHONE && it.second }
    }

    /**
     * Meant to be called with the arrays the activity receives in its permission-result callback.
     */
    fun checkCallPhonePermissionResult(
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        checkPermissionResult(RequestCode.CALL_PHONE.code, permissions, grantResults)
    }

    // endregion

    // region Location

    fun requestLocationPermissionIfNeeded(
        activity: AppCompatActivity,
        onShowRationaleDialog: (() -> Unit)?
    ) = requestPermissionsIfNeeded(
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
        activity,
        RequestCode.LOCATION.code,
        onShowRationaleDialog = {
            if (it == Manifest.permission.ACCESS_FINE_LOCATION) {
                onShowRationaleDialog?.invoke()
            }
        }
    ).map { it.first == Manifest.permission.ACCESS_FINE_LOCATION && it.second }

    fun checkLocationPermissionResult(
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        checkPermissionResult(RequestCode.LOCATION.code, permissions, grantResults)
    }

    // endregion

    // region Bluetooth

    fun requestBluetoothPermissionIfNeeded(
        activity: AppCompatActivity,
        onShowRationaleDialog: (() -> Unit)?
    ) = requestPermissionsIfNeeded(
        arrayOf(
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION
        ),
        activity,
        RequestCode.LOCATION.code,
        onShowRationaleDialog = {
            if (it in arrayOf(
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                // take(3) waits for three pairs, one per requested permission, before toList
                // emits.
                onShowRationaleDialog?.invoke()
            }
        }
    ).take(3)
        .toList()
        .map {
            // Only the Bluetooth and location entries are kept, then ANDed; for example, true,
            // true, false gives false. If the source completes with no pairs, as it does before
            // CREATED, reduce on the empty list throws UnsupportedOperationException.
            it.filter {
                it.first == Manifest.permission.BLUETOOTH
                        || it.first == Manifest.permission.BLUETOOTH_ADMIN
                        || it.first == Manifest.permission.ACCESS_FINE_LOCATION
            }
                .map { it.second }
                .reduce { acc, b -> acc && b }
        }
        .toFlowable()

    // endregion

    // region Camera

    fun requestCameraPermissionIfNeeded(
        activity: AppCompatActivity,
        onShowRationaleDialog: (() -> Unit)?
    ) = requestPermissionsIfNeeded(
        arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ),
        activity,
        RequestCode.CAMERA.code,
        onShowRationaleDialog = {
            if (it in arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                onShowRationaleDialog?.invoke()
            }
        }
    ).take(2)
        .toList()
        .map {
            // Same reduction for two pairs: camera granted and storage denied gives false.
            it.filter { it.first == Manifest.permission.CAMERA || it.first == Manifest.permission.WRITE_EXTERNAL_STORAGE }
                .map { it.second }
                .reduce { acc, b -> acc && b }
        }
        .toFlowable()

    // endregion

    // region Read External Storage

    fun requestReadExternalStoragePermissionIfNeeded(
        activity: AppCompatActivity,
        onShowRationaleDialog: (() -> Unit)?
    ) = requestPermissionsIfNeeded(
        arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE
        ),
        activity,
        RequestCode.READ_EXTERNAL_STORAGE.code,
        onShowRationaleDialog = {
            if (it in arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                onShowRationaleDialog?.invoke()
            }
        }
    ).take(1)
        .toList()
        .map {
            // A single pair passes through unchanged. An empty list, for example from
            // Flowable.empty, makes reduce throw.
            it.filter { it.first == Manifest.permission.READ_EXTERNAL_STORAGE }
                .map { it.second }
                .reduce { acc, b -> acc && b }
        }
        .toFlowable()

    fun checkReadExternalStoragePermissionResult(
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        checkPermissionResult(RequestCode.READ_EXTERNAL_STORAGE.code, permissions, grantResults)
    }

    // endregion

    fun requestPermissionsIfNeeded(
        permissions: Array<String>,
        activity: AppCompatActivity,
        requestCode: Int,
        onShowRationaleDialog: ((permission: String) -> Unit)?
    ): Flowable<Pair<String, Boolean>> {
        // Both fields must be set before checkPermissions and requestPermissions run, because
        // those methods read the fields, not the parameters.
        this.permissions = permissions
        this.requestCode = requestCode
        return if (checkPermissions(activity)) {
            // Every permission is already held, so this emits the pairs synchronously and
            // completes without any system call.
            Flowable.fromArray(
                *permissions
                    .map { Pair(it, true) }
                    .toTypedArray()
            )
        } else {
            requestPermissions(activity, requestCode, onShowRationaleDialog)
        }
    }

    // region private

    private fun checkPermissions(activity: AppCompatActivity): Boolean {
        // Before CREATED this returns false, which sends the flow to requestPermissions, and that
        // method returns an empty stream.
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return false

        // reduce throws on an empty permissions array, so callers must pass at least one
        // permission.
        return permissions
            .map {
                ContextCompat.checkSelfPermission(
                    context,
                    it
                ) == PackageManager.PERMISSION_GRANTED
            }
            .reduce { acc, b ->
                acc && b
            }
    }

    private fun requestPermissions(
        activity: AppCompatActivity,
        requestCode: Int,
        onShowRationaleDialog: ((permission: String) -> Unit)?
    ): Flowable<Pair<String, Boolean>> {
        // Gives a stream that completes at once with no pairs.
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return Flowable.empty()

        permissions.forEach {
            // The first permission that needs a rationale stops the loop, so the system request
            // below is skipped entirely.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    it
                )
            ) {
                onShowRationaleDialog?.invoke(it)
                // This is the timed stream, so the caller gets a TimeoutException unless a result
                // arrives within 2 seconds.
                return@requestPermissions permissionResultFlowable
            }
        }

        ActivityCompat.requestPermissions(
            activity,
            permissions,
            requestCode
        )

        // No timeout here: the stream stays open until the caller disposes it.
        return _permissionResultPublisher.hide()
    }

    // endregion

    fun checkPermissionResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Rejects results for any code other than the latest request's, including the other
        // features' codes.
        if (this.requestCode == null || requestCode != this.requestCode) return

        // Each entry is paired by index with grantResults. When Android delivers empty arrays for
        // an interrupted request, nothing is emitted.
        permissions.forEachIndexed { index, permission ->
            _permissionResultPublisher.onNext(
                Pair(
                    permission,
                    grantResults[index] == PackageManager.PERMISSION_GRANTED
                )
            )
        }
    }

}
