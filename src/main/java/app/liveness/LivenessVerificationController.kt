/*
 * Runs a liveness check and delivers its outcome as a single result, either through the liveness
 * manager's activity or, in third-party mode, as a fixed passing result that never touches the
 * manager. The third-party flag is read by both start and verify, so it has to be set before
 * either is called. The stored show-instructions preference is shared state: each real check
 * rewrites it from its outcome, so the next check knows whether to show instructions again.
 */
package app.liveness

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.di.context.LocationController
import app.preferences.AppPreferences
import app.liveness2.LivenessManager
import br.com.bramelor.R
import br.com.bramelor.data.LivenessData
import br.com.bramelor.data.LivenessResult
import br.com.bramelor.data.LivenessResultData
import br.com.bramelor.liveness.data.LivenessResultType
import io.reactivex.Completable
import io.reactivex.Single

class LivenessVerificationController(
    context: Context,
    private val livenessManager: LivenessManager,
    locationController: LocationController,
    private val prefs: AppPreferences
) {

    private var thirdParty: Boolean = false

    fun getShowInstructions(): Boolean = prefs.showInstructions

    fun setThirdParty(thirdParty: Boolean) {
        this.thirdParty = thirdParty
    }

    fun setShowInstructions(value: Boolean) {
        prefs.showInstructions = value
    }

    fun start(activity: Activity): Completable {
        // In third-party mode setup is skipped and the returned Completable finishes immediately.
        return (if (thirdParty) Completable.complete() else livenessManager.setup(activity))
    }

    /**
     * Activity results are handed straight to the manager unchanged.
     */
    fun verifyLivenessVerificationResult(requestCode: Int, resultCode: Int, data: Intent?) {
        livenessManager.handleResults(requestCode, resultCode, data)
    }

    var lastResultData: LivenessResultData? = null

    fun verify(intentStarter: IntentStarter): Single<LivenessResultData> {
        // Third-party mode returns a fixed ALIVE result with score 99.9, FULL type and no images.
        return if (thirdParty) {
            val result = Single.just(
                LivenessResultData(
                    LivenessData(
                        LivenessResult.ALIVE,
                        99.9f,
                        LivenessResultType.FULL,
                        false
                    ), emptyList()
                )
            )
            result
        } else {
            lastResultData = null
            // The manager's stream may emit several results; only the first is mapped and turned
            // into a Single, and an empty or failing stream ends in an error.
            val result = livenessManager.startActivity(
                intentStarter.startingActivity,
                LivenessManager.Customization(
                    getShowInstructions(),
                    R.drawable.logo,
                    R.color.purple
                )
            )
                .doOnNext {
                    // An ALIVE result turns instructions off for the next check; any other status
                    // turns them back on, as does an error below.
                    setShowInstructions(it.livenessStatus != LivenessManager.Status.ALIVE)
                }
                .map(LivenessResultMapper)
                .take(1L)
                .firstOrError()
                .doOnError { setShowInstructions(true) }
            (result)
        }
    }

    interface IntentStarter {
        val startingActivity: Activity
    }
}
