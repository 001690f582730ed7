/*
 * Drives the screen for an active usage by holding the current Usage and a Contract screen, and
 * handing rendering to the injected sub-presenters for time, status, car, pod and pack. The caller
 * must assign `usage` and `view` before any method that reads them. It also runs the cancel,
 * report, help, refuel and car-open flows, and can trigger unlock from a push. Cancel requests are
 * subscribed through `backgroundThenMain` and kept in `disposable`. View changes are posted with
 * `runOnUiThread`.
 */
package app.usage

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import br.com.bramelor.feature.common.loading.LoadingProvider
import app.extensions.backgroundThenMain
import app.extensions.handleError
import app.extensions.invisible
import app.format.CurrencyFormatter
import app.format.NetworkChecker
import app.ids.ViewIds
import app.injection.core.AnalyticsTracker
import app.injection.core.SegmentAnalytics
import app.log.AppLog
import app.notification.arrival.cancelArrivedNotification
import br.com.bramelor.R
import br.com.bramelor.data.ApiErrorType
import br.com.bramelor.data.Error
import br.com.bramelor.data.Usage
import br.com.bramelor.feature.navigation.AppRouter
import br.com.bramelor.feature.report.ReportProblemActivity
import com.google.android.material.snackbar.Snackbar
import com.zopim.android.sdk.api.ZopimChat
import io.reactivex.disposables.CompositeDisposable
import org.jetbrains.anko.runOnUiThread
import java.math.BigDecimal
import javax.inject.Inject

class UsagePresenter @Inject constructor(financeUtils: CurrencyFormatter,
                                         private val usageRepository: UsageRepository,
                                         private val usageCarInfoPresenter: CarCardBinder,
                                         private val usagePackInfoPresenter: PackInfoPresenter,
                                         private val usageTimePresenter: UsageTimePresenter,
                                         private val usageStatusPresenter: UsageViewRenderer,
                                         private val usageCancelPresenter: UsageCancelPresenter,
                                         private val helpPresenter: UsageHelpPresenter,
                                         private val refuelPresenter: UsageRefuelPresenter,
                                         private val errorPresenter: UsageErrorPresenter,
                                         private val appRouter: AppRouter,
                                         private val analytics: AnalyticsTracker) {

    /**
     * Reading this before assignment throws; handleCarOpen replaces it with the repository's
     * current usage.
     */
    lateinit var usage: Usage

    val podInfoPresenter = UsagePodInfoPresenter()

    /**
     * Must be set before updateTime, updateState, updateOnMain, the offline branch of cancelUsage
     * or handleOpenCarFromPush run.
     */
    lateinit var view: Contract

    /**
     * Kept so a new cancel request can dismiss the previous dialog, leaving at most one shown from
     * here.
     */
    var cancelDialog: AlertDialog? = null

    /**
     * Collects the cancel-request subscriptions so their owner can dispose them together.
     */
    val disposable = CompositeDisposable()

    private fun updateTime() {
        usageTimePresenter.startChronometer(view.view, usage)
    }

    /**
     * Refreshes every sub-view from the current usage; a null car gives the pod presenter a null
     * pod.
     */
    fun updatePresenters() {
        updateTime()
        updateState()
        usageCarInfoPresenter.bindCar(view.view, usage.car)
        podInfoPresenter.update(view.view, usage.car?.pod)
        usagePackInfoPresenter.bindPackName(view.view, usage.pack)
    }

    /**
     * update touches views, so it is posted to the UI thread; with no activity nothing runs.
     */
    fun updateOnMain() {
        view.activity?.runOnUiThread { update(view) }
    }

    fun updateState() {
        usageStatusPresenter.bindUsage(view.view, usage, view.activity)
    }

    private fun showCancelledCost(cancellationPrice: BigDecimal) {
        view.viewModel.handleRideCancelledWithCost(cancellationPrice)
    }

    fun refuel(view: Contract) {
        refuelPresenter.sendRefuelEvent(view.viewModel, view.activity)
    }

    fun report(view: Contract) {
        // The report screen is told whether the usage had already started, based on the view
        // model's state.
        val origin = if (view.viewModel.isUsageInitialized()) ReportProblemActivity.Origin.USAGE_STARTED
            else ReportProblemActivity.Origin.USAGE_NOT_STARTED

        // Without an attached activity no navigation happens.
        view.activity?.let { activity: AppCompatActivity ->
            appRouter.goToReportProblem(activity, origin.value)
        }
    }

    fun showHelp(activity: AppCompatActivity, view: View, viewModel: UsageViewModel) {
        helpPresenter.showPopup(activity, view, viewModel.chatNotes)
    }

    /**
     * Checks connectivity, then shows the cancel dialog; confirming sends the request and routes
     * its result to the cancel presenter.
     */
    fun cancelUsage(activity: AppCompatActivity, cancelView: UsageCancelPresenter.Contract, viewModel: UsageViewModel) {
        ZopimChat.trackEvent("Tentou cancelar o uso")

        // The comparison is `== false`, so only a confirmed offline state blocks; a null activity
        // continues to the dialog. The snackbar's retry calls this method again, re-checking
        // connectivity.
        if (cancelView.getActivity()?.let { NetworkChecker.isConnected(it) } == false) {
            view.view?.rootView?.let {
                Snackbar
                        .make(it, R.string.dialog_message_connection_without, Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.tryAgain) { cancelUsage(activity, cancelView, viewModel) }
                        .show()
            }
            return
        }

        // Dismisses the previous dialog before the new one replaces the reference.
        cancelDialog?.dismiss()

        cancelDialog = usageCancelPresenter.showUsageCancelDialog(activity, usage) { showCancel ->
            cancelView.showLoading()

            // doFinally hides the loading indicator after both success and error.
            disposable.add(viewModel.cancelUsage(showCancel).backgroundThenMain()
                    .doFinally { cancelView.hideLoading() }
                    .subscribe({ cancellationResult ->
                        usageCancelPresenter.cancelUsageSuccess(cancelView, cancellationResult) { cost -> showCancelledCost(cost) }
                    }, { error ->
                        (error as? Error.ApiErrorNew)?.response?.errorMessage.let {
                            // A non-ApiErrorNew error yields null here and falls to
                            // cancelUsageFailure; only RESERVATION_NOT_FOUND takes the
                            // already-done path.
                            when (it) {
                                ApiErrorType.RESERVATION_NOT_FOUND ->
                                    usageCancelPresenter.handleUsageAlreadyDone(usage, cancelView, showCancel)
                                else -> usageCancelPresenter.cancelUsageFailure(cancelView, error)
                            }
                        }
                    })
            )
        }.apply { show() }
    }

    /**
     * Rebinds status, rebuilds the options menu and hides both loading spinners.
     */
    fun update(view: Contract) {
        usageStatusPresenter.bindUsage(view.view, usage, view.activity)
        view.activity?.invalidateOptionsMenu()

        view.view?.let { view ->
            view.findViewById<View>(ViewIds.unlockLoading).invisible()
            view.findViewById<View>(ViewIds.finishLoading).invisible()
        }

        // The arrived notification is cancelled once the usage has started or finished.
        if (usage.isFinished || usage.isInitialized) {
            view.activity?.let { activity: AppCompatActivity ->
                activity.cancelArrivedNotification(usage)
            }
        }
    }

    /**
     * If isRefreshing is true, the visible group's button is disabled and both spinners become
     * VISIBLE; with false, the button is enabled again and the spinners become INVISIBLE.
     */
    fun showProgressBar(view: Contract, isRefreshing: Boolean) {
        view.activity?.runOnUiThread {
            // Only the button of the currently visible group is toggled
            val unlockGroup = view.view?.findViewById<FrameLayout>(ViewIds.unlockGroup)
            // The unlock group is checked first; the finish group's lock button changes only when
            // the unlock group is missing or not visible.
            if (unlockGroup != null && unlockGroup.visibility == View.VISIBLE) {
                val unlockButton = view.view?.findViewById<ImageView>(ViewIds.unlockButton)
                unlockButton?.isEnabled = !isRefreshing
            } else {
                val finishGroup = view.view?.findViewById<FrameLayout>(ViewIds.finishGroup)
                if (finishGroup != null && finishGroup.visibility == View.VISIBLE) {
                    val lockButton = view.view?.findViewById<ImageView>(ViewIds.lockButton)
                    lockButton?.isEnabled = !isRefreshing
                }
            }

            // Both spinners are set whichever group is visible.
            view.view?.findViewById<ProgressBar>(ViewIds.unlockLoading)?.visibility =
                    if (isRefreshing) View.VISIBLE else View.INVISIBLE

            view.view?.findViewById<ProgressBar>(ViewIds.finishLoading)?.visibility =
                    if (isRefreshing) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Acts only when there is no current usage or it has not started, and only for an "openCar"
     * action extra.
     */
    fun handleOpenCarFromPush(context: Context, intent: Intent?) {
        val usage = usageRepository.currentUsage()
        if (usage == null || usage.isNotInitialized) {
            // Opened from an "openCar" push: tap the unlock button after a short delay
            if (intent?.getStringExtra("action") == "openCar") {
                // Handler() binds to the calling thread's looper; the click is then posted to the
                // UI thread after 1000 ms.
                Handler().postDelayed({
                    context.runOnUiThread {
                        // callOnClick fires the unlock button's listener as if tapped; nothing
                        // happens if the view or button is missing.
                        view.view?.findViewById<ImageView>(ViewIds.unlockButton)?.callOnClick()
                    }
                }, 1000)
            }
        }
    }

    fun goToMap(activity: AppCompatActivity) {
        appRouter.goToHome(activity)
    }

    /**
     * RESERVATION_NOT_FOUND returns to the home screen, Unauthorized goes to the shared error
     * handler, and any other error is only logged.
     */
    fun handleUsageError(activity: AppCompatActivity, error: Throwable) {
        when {
            (error as? Error.ApiErrorNew)?.response?.errorMessage == ApiErrorType.RESERVATION_NOT_FOUND -> goToMap(activity)
            error is Error.Unauthorized -> activity.handleError(activity, error, "Sessão expirada durante uso", appRouter)
        }
        // Logging runs for every error, including the two handled above.
        AppLog.logInfoWithStack(throwable = error, message = "[Usage] Erro em verificação de uso no onResume")
    }

    /**
     * If the repository has no current usage, the stored usage and status stay as they were and no
     * success event is sent. The loading indicator is hidden in either case.
     */
    fun handleCarOpen(view: Contract) {
        ZopimChat.trackEvent("Conseguiu abrir o carro")

        usageRepository.currentUsage()?.let { usage ->
            this.usage = usage
            updateState()

            analytics.trackReservation(SegmentAnalytics.LocationEvent.EventName.OPEN_CAR_SUCCESS, usage.id)
        }

        view.hideLoading()
    }

    fun handleCarOpenError(view: UsageErrorPresenter.Contract, retry: () -> Unit) {
        ZopimChat.trackEvent("Erro ao tentar abrir o carro")

        // Reads usage.id, so `usage` must already be assigned.
        analytics.trackReservation(SegmentAnalytics.LocationEvent.EventName.OPEN_CAR_FAIL, usage.id)

        errorPresenter.showRetry(view, retry)
    }

    /**
     * What the presenter needs from its screen; activity and view are nullable, so every use here
     * is null-guarded.
     */
    interface Contract: LoadingProvider {
        val activity: AppCompatActivity?
        val view: View?
        val viewModel: UsageViewModel
    }

}
