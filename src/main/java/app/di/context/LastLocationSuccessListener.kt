/*
 * Feeds a successful last-location task to a Flowable emitter. A location is emitted as next, a
 * null one becomes a LastLocationUnavailable error, and nothing is sent after cancellation.
 */
package app.di.context

import android.location.Location
import br.com.bramelor.data.Error
import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.FlowableEmitter

class LastLocationSuccessListener(private val emitter: FlowableEmitter<Location>) : OnSuccessListener<Location> {

    override fun onSuccess(location: Location?) {
        if (emitter.isCancelled) return
        if (location != null) {
            emitter.onNext(location)
        } else {
            emitter.onError(Error.LastLocationUnavailable())
        }
    }
}
