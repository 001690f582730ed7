/*
 * Converts a liveness manager result into the app's result data, mapping the status by enum name
 * and keeping the score and type.
 */
package app.liveness

import app.liveness2.LivenessManager
import br.com.bramelor.data.LivenessData
import br.com.bramelor.data.LivenessResult
import br.com.bramelor.data.LivenessResultData
import io.reactivex.functions.Function

object LivenessResultMapper : Function<LivenessManager.Result, LivenessResultData> {
    override fun apply(it: LivenessManager.Result) = LivenessResultData(
        LivenessData(
            LivenessResult.valueOf(it.livenessStatus.name),
            it.livenessScore,
            it.type
        ), it.images.let {
            // At most the first three images are kept: five images become the first three, while
            // two images pass through unchanged.
            if (it.size >= 3) {
                it.subList(0, 3)
            } else {
                it
            }
        })
}
