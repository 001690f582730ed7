/*
 * Reports a failed location settings check, such as unmet settings, as an error on the emitter
 * unless cancelled.
 */
package app.di.context

import com.google.android.gms.tasks.OnFailureListener
import io.reactivex.FlowableEmitter

class LocationSettingsFailureListener(private val emitter: FlowableEmitter<Boolean>) : OnFailureListener {

    override fun onFailure(it: Exception) {
        if (!emitter.isCancelled) {
            emitter.onError(it)
        }
    }
}
