/*
 * Wires a Bluetooth car-open flow to a refuel screen by observing two view-model streams on the
 * main thread: one delivers the opened Usage, the other a Bluetooth result code. Each stream has
 * its own nested pair of consumers, one for values and one for errors. Every path clears the
 * view's loading state before it shows success, a usage update, a problem or a generic result.
 * Subscriptions go into the inherited disposable, so their lifetime follows whatever clears it in
 * the base presenter.
 */
package app.usage

import android.content.Context
import app.analytics.setup.UserSessionManager
import app.bluetooth.message.BluetoothResultCodeType
import app.di.singleton.BluetoothChecker
import app.extensions.runOnMain
import app.injection.core.AnalyticsTracker
import app.log.AppLog
import br.com.bramelor.data.Usage
import br.com.bramelor.feature.common.permission.PermissionController
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo

class UsageBluetoothOpenPresenter(
    context: Context,
    permissionController: PermissionController,
    analytics: AnalyticsTracker,
    bluetoothChecker: BluetoothChecker,
    userSessionManager: UserSessionManager
) : UsageBluetoothCommonPresenter(
    context, permissionController, analytics, bluetoothChecker, userSessionManager
) {

    override fun bindServiceObservables(view: BaseView, viewModel: UsageBluetoothViewModel) {
        // Binding is skipped for any other view type, and the consumers below cast to
        // UsageRefuelView relying on this check.
        if(view !is UsageRefuelView) {
            return
        }

        // Without a usage nothing is subscribed, so neither stream is observed for that binding.
        viewModel.usage ?: return

        viewModel.openCarSuccess
            .runOnMain()
            .subscribe(OpenSuccessConsumer(view), OpenSuccessErrorConsumer(view))
            .addTo(disposable)

        viewModel.openCarError
            .runOnMain()
            .subscribe(OpenResultConsumer(view, viewModel), OpenResultErrorConsumer(view))
            .addTo(disposable)
    }

    class OpenSuccessConsumer(private val view: BaseView) : Consumer<Usage> {
        override fun accept(usage: Usage) {
            AppLog.logDebug("UsageBT", "Open car success usage ${usage.id} car ${usage.carId} user ${usage.userId}")
            view.setLoading(false)
            (view as UsageRefuelView).showRefuelSuccess()
        }
    }


    class OpenResultConsumer(private val view: BaseView, private val viewModel: UsageBluetoothViewModel) :
        Consumer<BluetoothResultCodeType> {
        override fun accept(result: BluetoothResultCodeType) {
            view.setLoading(false)
            // A Bluetooth problem shows the current usage instead of an error, and nothing is
            // shown if the usage has become null; a missing key goes to showProblem, and every
            // other code goes to showResult.
            if(result is BluetoothResultCodeType.BluetoothProblem) {
                viewModel.usage?.let { (view as UsageRefuelView).showUsageUpdate(it) }
            } else if(result is BluetoothResultCodeType.MissingKey) {
                view.showProblem(result)
            } else {
                (view).showResult(result)
            }
        }
    }


    class OpenSuccessErrorConsumer(private val view: BaseView): Consumer<Throwable> {
        override fun accept(e: Throwable) {
            AppLog.logWarningWithStack("UsageBT", e, "Erro em resultado do bt")
            view.setLoading(false)
            e.printStackTrace()
        }
    }

    class OpenResultErrorConsumer(private val view: BaseView): Consumer<Throwable> {
        override fun accept(e: Throwable) {
            AppLog.logWarningWithStack("UsageBT", e, "Erro em resultado do bt")
            view.setLoading(false)
            e.printStackTrace()
        }
    }

}
