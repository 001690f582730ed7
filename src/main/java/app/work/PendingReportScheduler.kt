/*
 * Queues a one-off background job that runs PendingReportTripWorker. WorkManager holds the request
 * until the device has a network connection.
 */
package app.work

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import br.com.bramelor.feature.usage.pendingReportTrip.PendingReportTripWorker

object PendingReportScheduler {

    fun enqueuePendingReports() {
        // The work is not unique, so each call enqueues another request. getInstance() without a
        // context needs WorkManager to be initialized already.
        WorkManager
                .getInstance()
                .enqueue(
                        OneTimeWorkRequest
                                .Builder(PendingReportTripWorker::class.java)
                                .setConstraints(
                                        Constraints
                                                .Builder()
                                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                                .build()
                                )
                                .build()
                )
    }

}
