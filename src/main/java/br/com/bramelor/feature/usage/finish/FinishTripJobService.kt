package br.com.bramelor.feature.usage.finish

import android.app.job.JobParameters
import android.app.job.JobService
import app.log.AppLog
import app.usage.finish.FinishTripPresenter
import br.com.bramelor.application.BaseApplication
import br.com.bramelor.data.Rating
import br.com.bramelor.data.Usage
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Finishes a trip in the background: sends its trip report, with the member's rating when there
 * is one. The job's extras carry the trip ([EXTRA_USAGE_ID], [EXTRA_REPORT_TRIP]) and the rating
 * ([EXTRA_RATING], [EXTRA_COMMENT]); a failed send asks the scheduler to run the job again.
 */
class FinishTripJobService : JobService() {

    @Inject
    lateinit var finishTripPresenter: FinishTripPresenter

    private val disposable = CompositeDisposable()

    override fun onCreate() {
        super.onCreate()
        BaseApplication.appComponent.inject(this)
    }

    override fun onStartJob(params: JobParameters): Boolean {
        val extras = params.extras
        // Jobs scheduled without a trip id read back -1 here and end without a retry, since there
        // is nothing to send.
        val usageId = extras.getLong(EXTRA_USAGE_ID, NO_USAGE)
        if (usageId == NO_USAGE) {
            AppLog.logWarning(TAG, "Finish job without a trip")
            return false
        }
        // reportTrip is null when the extra was never put.
        val usage = Usage(id = usageId, reportTrip = extras.getIntArray(EXTRA_REPORT_TRIP)?.toTypedArray())
        // PersistableBundle has no float getter, so the rating travels as a double; the comment is
        // null when absent.
        val rating = if (extras.containsKey(EXTRA_RATING)) {
            Rating(extras.getDouble(EXTRA_RATING).toFloat(), extras.getString(EXTRA_COMMENT))
        } else null

        finishTripPresenter.finishTripAndRate(usage, rating)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { jobFinished(params, false) },
                { jobFinished(params, true) }
            )
            .addTo(disposable)
        // The work goes on after this returns.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        // Disposing the send keeps it from calling jobFinished after the job was stopped.
        disposable.clear()
        // Stopped before the trip was finished: run it again.
        return true
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_USAGE_ID = "usageId"
        const val EXTRA_REPORT_TRIP = "reportTrip"
        const val EXTRA_RATING = "rating"
        const val EXTRA_COMMENT = "comment"

        private const val NO_USAGE = -1L
        private const val TAG = "FinishTrip"
    }
}
