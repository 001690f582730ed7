/*
 * Wires a usage screen to the close-car result streams of a Bluetooth usage view model. Both
 * streams go through backgroundThenMain before subscribing, and each subscription is added to the
 * inherited disposable, so clearing that disposable ends them together. A success result logs the
 * usage, car and user ids and clears the loading flag. Error results are sent to a different view
 * action according to their BluetoothResultCodeType. Binding does nothing unless the view is a
 * UsageView and the view model already holds a usage.
 */
package app.usage

import android.content.Context
import app.analytics.setup.UserSessionManager
import app.bluetooth.message.BluetoothResultCodeType
import app.di.singleton.BluetoothChecker
import app.extensions.backgroundThenMain
import app.injection.core.AnalyticsTracker
import app.log.AppLog
import br.com.bramelor.feature.common.permission.PermissionController
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo

class UsageBluetoothClosePresenter(
     context: Context,
     permissionController: PermissionController,
     analytics: AnalyticsTracker,
     bluetoothChecker: BluetoothChecker,
     userSessionManager: UserSessionManager) : UsageBluetoothCommonPresenter(
     context,
     permissionController,
     analytics,
     bluetoothChecker,
     userSessionManager) {

    override fun bindServiceObservables(view: BaseView, viewModel: UsageBluetoothViewModel) {
        // The early return makes usageView a UsageView, so the lambdas below can call its methods;
        // any other BaseView gets no subscriptions.
        val usageView =
            if (view is UsageView) {
                view
            } else {
                return
            }

        // Usage is checked only once, at bind time, which is why the CarOpenError branch below
        // still reads it through a null-safe let.
        viewModel.usage ?:
            return

        viewModel.closeCarSuccess
            .backgroundThenMain()
            .subscribe (
                Consumer { usage                ->
                    AppLog.logDebug("UsageBT", "Close car success usage ${usage.id} car ${usage.carId} user ${usage.userId}")
                    usageView.setLoading(false)
                    usageView.showLoading()
                },
                Consumer {
                    AppLog.logWarningWithStack("UsageBT", it, "Erro em resultado do bt")
                    usageView.setLoading(false)
                    usageView.showLoading()
                    it.printStackTrace()
                })
            .addTo(disposable)

        viewModel.closeCarError
            .backgroundThenMain()
            .subscribe (
                Consumer { iterResultMessage           ->
                    AppLog.logDebug("UsageBT", "Close car error result ${iterResultMessage}")
                    usageView.setLoading(false)

                    // Each result type picks one view action; for example, MissingKeyCard opens
                    // the refuel form. Any type not listed here falls through to showResult with
                    // the message itself.
                    when (iterResultMessage) {
                        is BluetoothResultCodeType.CarOpenError -> {
                            viewModel.usage?.let { usageView.showUsage(it) }
                        }
                        is BluetoothResultCodeType.MissingKeyCard -> {
                            usageView.showRefuelForm()
                        }
                        is BluetoothResultCodeType.MissingCard -> {
                            usageView.showRefuelError()
                        }
                        is BluetoothResultCodeType.UnknownError   -> {
                            // Only UnknownError hides the loading UI as well as clearing the flag.
                            usageView.hideLoading()
                        }
                        is BluetoothResultCodeType.MissingKey -> {
                            usageView.showProblem(iterResultMessage)
                        }
                        else ->
                            usageView.showResult(iterResultMessage)
                    }
                },
                Consumer {
                    AppLog.logWarningWithStack("UsageBT", it, "Erro em resultado do bt")
                    usageView.setLoading(false)
                    it.printStackTrace()
                })
            .addTo(disposable)
    }
}
