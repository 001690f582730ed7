/*
 * Wraps the Firebase instance-id task in a Single that emits the current push token or the task's
 * failure.
 */
package app.notification.factory

import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.Single

class PushTokenProvider {

    fun token(): Single<String> {
        return Single.create { emitter ->
            val instance = FirebaseInstanceId.getInstance()
            val task = instance.instanceId
            task.addOnSuccessListener {
                // The disposed check stops late task callbacks from reaching a subscriber that has
                // already left.
                if (!emitter.isDisposed) {
                    emitter.onSuccess(it.token)
                }
            }
            task.addOnFailureListener {
                if (!emitter.isDisposed) {
                    emitter.onError(it)
                }
            }
        }
    }
}
