/*
 * Emits true when the location settings check succeeds, meaning the settings already satisfy the
 * request; the response is ignored, and cancelled emitters get nothing.
 */
package app.di.context

import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.FlowableEmitter

class LocationSettingsSuccessListener(private val emitter: FlowableEmitter<Boolean>) : OnSuccessListener<LocationSettingsResponse> {

    override fun onSuccess(result: LocationSettingsResponse?) {
        if (!emitter.isCancelled) {
            emitter.onNext(true)
        }
    }
}
