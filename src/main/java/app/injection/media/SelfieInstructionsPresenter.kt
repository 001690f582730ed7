/*
 * Runs the selfie liveness check and uploads its result. verifyLiveness starts the controller from
 * the caller's activity, then verifies and logs the outcome. uploadImages passes the result data
 * to the liveness context, whose returned value drives a second image upload. A loading flag
 * stream is exposed for the screen.
 */
package app.injection.media

import app.liveness.LivenessContext
import app.liveness.LivenessVerificationController
import app.log.AppLog
import br.com.bramelor.data.LivenessResultData
import br.com.bramelor.data.BramelorService
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.processors.PublishProcessor

class SelfieInstructionsPresenter(
        val livenessVerificationController: LivenessVerificationController,
        private val livenessPresenter: LivenessContext,
        private val api: BramelorService) {

    private val loading: PublishProcessor<Boolean> = PublishProcessor.create()

    fun getLoading(): Observable<Boolean> = loading.toObservable()

    fun setLoading(loading: Boolean) {
        this.loading.onNext(loading)
    }

    /**
     * Single.defer holds back the verify call until start has completed. observeOn makes that call
     * run on the main thread.
     */
    fun verifyLiveness(intentStarter: LivenessVerificationController.IntentStarter): Single<LivenessResultData> = livenessVerificationController
            .start(intentStarter.startingActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .andThen(Single.defer { livenessVerificationController.verify(intentStarter) })
            .doOnSuccess(LivenessResultConsumer)
            .doOnError(LivenessErrorConsumer)

    /**
     * The value emitted by upload is passed to uploadImages, so the Completable finishes only
     * after both steps succeed.
     */
    fun uploadImages(livenessResultData: LivenessResultData): Completable = livenessPresenter
            .upload(livenessResultData, api)
            .flatMapCompletable { livenessPresenter.uploadImages(it) }

    object LivenessResultConsumer: Consumer<LivenessResultData> {
        override fun accept(data: LivenessResultData) {
            AppLog.logDebug(message = "[Selfie] liveness ${data.liveness.livenessResult}")
        }
    }

    /**
     * Logs only; the error still reaches the subscriber.
     */
    object LivenessErrorConsumer: Consumer<Throwable> {
        override fun accept(e: Throwable) {
            AppLog.logInfoWithStack(message = "[ZoOm] Erro na verificação de face", throwable = e)
        }
    }
}
