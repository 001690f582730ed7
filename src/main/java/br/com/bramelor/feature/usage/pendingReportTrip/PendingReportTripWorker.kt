package br.com.bramelor.feature.usage.pendingReportTrip

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.log.AppLog
import app.usage.pendingreport.PendingReportManager
import br.com.bramelor.application.BaseApplication
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Background work (scheduled by PendingReportScheduler once the network is up) that sends the trip
 * reports the server still waits for. A failed send is retried a few times by WorkManager.
 */
class PendingReportTripWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    @Inject
    lateinit var pendingReportManager: PendingReportManager

    override fun doWork(): Result {
        // WorkManager builds the worker itself, so fields are injected here, before first use.
        BaseApplication.appComponent.inject(this)

        // Without a session there is nobody to send reports for.
        if (pendingReportManager.userSessionManager.token.isNullOrEmpty()) {
            AppLog.logInfo(TAG, "No session, no pending reports to send")
            // Success, not retry: without a session another attempt would find the same state.
            return Result.success()
        }

        return try {
            // Blocking is fine here because doWork already runs off the main thread; after 60 s
            // the timeout error counts as a failed attempt.
            val sent = pendingReportManager.sendUsagesWithPendingReport()
                .timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .blockingGet()
            AppLog.logInfo(TAG, "Pending reports sent by worker: $sent")
            Result.success()
        } catch (e: Exception) {
            AppLog.logWarningWithStack(TAG, e, "Pending reports not sent (attempt $runAttemptCount)")
            // runAttemptCount starts at 0, so runs 0, 1 and 2 retry and the fourth run (count 3)
            // fails for good.
            if (runAttemptCount < MAX_ATTEMPTS) Result.retry() else Result.failure()
        }
    }

    companion object {
        private const val TAG = "ReportTrip"
        private const val TIMEOUT_SECONDS = 60L
        private const val MAX_ATTEMPTS = 3
    }
}
