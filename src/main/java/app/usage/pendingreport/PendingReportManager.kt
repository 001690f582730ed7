/*
 * Finds usages whose trip reports are still pending on the server and sends them again. It asks
 * the API for pending usage ids, loads those usages from UsageRepository, keeps the ones that have
 * a reportTrip, posts each as a FinishUsage, and collects the ids that succeeded. The small
 * Function, Consumer and Predicate classes hold no state and are shared through their companion
 * INSTANCE objects.
 */
package app.usage.pendingreport

import app.analytics.setup.UserSessionManager
import app.extensions.mapOrHandleError
import app.log.AppLog
import app.usage.UsageRepository
import br.com.bramelor.data.FinishUsage
import br.com.bramelor.data.PendingReportsResult
import br.com.bramelor.data.ResultFinishReservation
import br.com.bramelor.data.Usage
import br.com.bramelor.data.BramelorService
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class PendingReportManager(
  val api: BramelorService,
  val userSessionManager: UserSessionManager,
  val usageRepository: UsageRepository
) {

  fun getUsagesWithPendingReport(): Flowable<Usage> {
    // Each Usage the repository emits for the ids passes straight through, and BUFFER queues them
    // if the consumer is slower.
    return requestUsageWithPendingReport()
      .map(PendingIdsMapper.INSTANCE)
      .flatMapObservable { getLocalUsagesWithIds(it).toObservable() }
      .toFlowable(BackpressureStrategy.BUFFER)
  }

  fun requestUsageWithPendingReport(): Single<PendingReportsResult> {
    // With no temporary user, the Single never emits, so getUsagesWithPendingReport and
    // sendUsagesWithPendingReport never finish either.
    return if (userSessionManager.temporaryUser != null) {
      AppLog.logInfo(TAG_REPORT_TRIP, "Requesting pending reports")
      api.pendingReports()
        .mapOrHandleError()
        .doOnSuccess(PendingReportLogger.INSTANCE)
    } else {
      AppLog.logInfo(TAG_REPORT_TRIP, "User not logged")
      // Without a logged user nothing is ever emitted
      Single.never()
    }
  }

  fun sendUsagesWithPendingReport(): Single<List<Long>> {
    return getUsagesWithPendingReport()
      .filter(ReportTripFilter.INSTANCE)
      .flatMapSingle { usage ->
        api.finishUsage(FinishUsage(usage.reportTrip!!))
          .mapOrHandleError()
          .map(FinishedUsageIdMapper(usage))
      }
      .toList()
      .doOnSuccess(SentPendingLogger.INSTANCE)
  }

  fun getLocalUsagesWithIds(ids: List<Long>): Flowable<Usage> {
    return usageRepository.get(ids)
  }

  /**
   * The response is ignored, and a successful call maps to the usage's own id, so usage 42 gives
   * 42.
   */
  private class FinishedUsageIdMapper(private val usage: Usage) : Function<ResultFinishReservation, Long> {
    override fun apply(result: ResultFinishReservation): Long {
      return usage.id
    }
  }

  private class SentPendingLogger : Consumer<List<Long>> {
    override fun accept(list: List<Long>) {
      AppLog.logInfo(TAG_REPORT_TRIP, "Sent pending $list")
    }

    companion object {
      val INSTANCE = SentPendingLogger()
    }
  }

  private class ReportTripFilter : Predicate<Usage> {
    override fun test(it: Usage): Boolean {
      return it.reportTrip.isNullOrEmpty().not()
    }

    companion object {
      val INSTANCE = ReportTripFilter()
    }
  }

  private class PendingReportLogger : Consumer<PendingReportsResult> {
    override fun accept(result: PendingReportsResult) {
      AppLog.logInfo(TAG_REPORT_TRIP, "Pending reports: ${result.usageIds}")
    }

    companion object {
      val INSTANCE = PendingReportLogger()
    }
  }

  private class PendingIdsMapper : Function<PendingReportsResult, List<Long>> {
    override fun apply(result: PendingReportsResult): List<Long> {
      return result.usageIds
    }

    companion object {
      val INSTANCE = PendingIdsMapper()
    }
  }

  companion object {
    private const val TAG_REPORT_TRIP = "ReportTrip"
  }

}
