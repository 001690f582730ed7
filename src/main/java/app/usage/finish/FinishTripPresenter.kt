/*
 * Sends a finish-usage request for a trip with an optional rating and returns a Completable. The
 * request carries the usage's trip report, or an empty array when it has none. It also carries the
 * rating's score and comment, which are both null when no rating is given. The response passes
 * through mapOrHandleError. Success and failure are then logged by the two consumer classes, which
 * capture the usage and rating for their messages. Finally, ignoreElement drops the result, so
 * callers see only completion or an error.
 */
package app.usage.finish

import android.content.Context
import app.extensions.mapOrHandleError
import app.injection.core.AnalyticsTracker
import app.log.AppLog
import app.preferences.AppPreferences
import br.com.bramelor.data.FinishUsage
import br.com.bramelor.data.Rating
import br.com.bramelor.data.ResultFinishReservation
import br.com.bramelor.data.Usage
import br.com.bramelor.data.BramelorService
import br.com.bramelor.feature.navigation.AppRouter
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class FinishTripPresenter(
    context: Context,
    prefs: AppPreferences,
    appRouter: AppRouter,
    analytics: AnalyticsTracker,
    private val api: BramelorService
) {

    class FinishSuccessConsumer(
        private val usage: Usage,
        private val rating: Rating?
    ) : Consumer<ResultFinishReservation> {
        override fun accept(result: ResultFinishReservation) {
            AppLog.logDebug(
                "FinishTrip",
                "finished ${usage.id} rating $rating"
            )
        }
    }

    class FinishErrorConsumer(
        private val usage: Usage,
        private val rating: Rating?
    ) : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            // The error is printed to standard error and is also sent to AppLog with the usage id
            // and rating.
            error.printStackTrace()
            AppLog.logException(
                "FinishTrip",
                error,
                "error finishing ${usage.id} rating $rating"
            )
        }
    }

    private val compositeDisposable = CompositeDisposable()

    fun finishTripAndRate(usage: Usage, rating: Rating?): Completable {
        AppLog.logDebug(message = "[FinishTrip] finish ${usage.id} rating $rating")
        // Rating fields use safe calls, so finishing without a rating still sends a request, with
        // null score and comment.
        return api.finishUsage(
            FinishUsage(
                usage.reportTrip ?: emptyArray(),
                rating?.rating,
                rating?.comment
            )
        )
            .mapOrHandleError()
            .doOnSuccess(FinishSuccessConsumer(usage, rating))
            .doOnError(FinishErrorConsumer(usage, rating))
            .ignoreElement()
    }

    interface Contract
}
