package br.com.bramelor.feature.liveness

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.liveness.LivenessContext
import app.liveness.LivenessVerificationController
import app.log.AppLog
import br.com.bramelor.application.BaseApplication
import br.com.bramelor.data.BramelorService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Sends the last liveness check (its result, then its face images) in the background, so the
 * upload goes on when the member leaves the screen. The result is read from the shared
 * [LivenessVerificationController]; the service stops once nothing is left to send.
 */
class LivenessUploaderService : Service() {

    @Inject
    lateinit var sessionStore: LivenessContext

    @Inject
    lateinit var verificationController: LivenessVerificationController

    @Inject
    lateinit var apiService: BramelorService

    private val disposable = CompositeDisposable()

    override fun onCreate() {
        super.onCreate()
        // Injected here, so the fields are set before onStartCommand reads them.
        BaseApplication.appComponent.inject(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Only the latest result is sent; it is read when the start command arrives.
        val resultData = verificationController.lastResultData
        if (resultData == null) {
            AppLog.logInfo(TAG, "No liveness result to upload")
            // stopSelf(startId) stops the service only when no later start has arrived since.
            stopSelf(startId)
            return START_NOT_STICKY
        }

        // The images follow the result and use what the result upload returns.
        sessionStore.upload(resultData, apiService)
            .flatMapCompletable { sessionStore.uploadImages(it) }
            .subscribeOn(Schedulers.io())
            .subscribe({
                // Sent: a later start has nothing to send again.
                if (verificationController.lastResultData === resultData) verificationController.lastResultData = null
                AppLog.logDebug(TAG, "Liveness uploaded")
                stopSelf(startId)
            }, {
                AppLog.logWarningWithStack(TAG, it, "Liveness upload error")
                // On failure the result stays stored, so a later start tries again.
                stopSelf(startId)
            })
            .addTo(disposable)
        // Not restarted after the process is killed; the upload waits for a new start.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        // Disposing stops an upload still in flight when the service goes away.
        disposable.clear()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "Liveness"
    }
}
