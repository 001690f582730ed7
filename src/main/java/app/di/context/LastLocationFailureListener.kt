/*
 * Forwards a failed last-location task to the Flowable emitter as an error unless the subscriber
 * already cancelled.
 */
package app.di.context

import android.location.Location
import com.google.android.gms.tasks.OnFailureListener
import io.reactivex.FlowableEmitter

class LastLocationFailureListener(private val emitter: FlowableEmitter<Location>) : OnFailureListener {

    override fun onFailure(it: Exception) {
        if (emitter.isCancelled) return
        emitter.onError(it)
    }
}
