/*
 * Drives the Bluetooth side of a usage screen: it attaches the view model, turns its Bluetooth
 * status events into loading and message updates on a BaseView, and runs permission,
 * location-services and Bluetooth checks before asking the view model to close the car. Every
 * subscription goes into one shared CompositeDisposable, so detach ends all of them at once.
 * attach comes first; bindObservables and startBluetooth add more subscriptions that detach also
 * clears.
 */
package app.usage

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.bluetooth.message.BluetoothStatusEvent
import br.com.bramelor.R
import app.extensions.addToDisposable
import app.extensions.backgroundThenMain
import app.extensions.runOnBackground
import app.extensions.showErrorAlert
import app.injection.core.AnalyticsTracker
import app.injection.core.SegmentAnalytics
import app.di.singleton.BluetoothChecker
import app.di.context.isLocationServicesEnabled
import app.di.context.showNoLocationServicesDialog
import br.com.bramelor.feature.common.permission.PermissionController
import app.di.permission.showRequestPermissionDialog
import app.log.AppLog
import app.analytics.setup.UserSessionManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

open class UsageBluetoothCommonPresenter(private val context: Context,
                                         private val permissionController: PermissionController,
                                         private val analytics: AnalyticsTracker,
                                         private val bluetoothChecker: BluetoothChecker,
                                         private val userSessionManager: UserSessionManager) {

    /**
     * Protected so subclasses can add their own subscriptions and have detach clear them too.
     */
    protected val disposable: CompositeDisposable = CompositeDisposable()

    fun attach(view: BaseView, viewModel: UsageBluetoothViewModel) {
        // The status subscription is created only after viewModel.attach succeeds; on failure the
        // error is logged and no events or service observables are bound.
        val d = viewModel.attach(context)
                .runOnBackground()
                .subscribe({
                    viewModel.subscribeEvents()
                    // Waits 400 ms before each status event, then handles it on the main thread
                    // because it touches the view.
                    viewModel.bluetoothStatus
                            .delay(400, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // Report keeps the spinner on and shows the message for its type;
                                // NoDeviceFound stops the spinner; any other event is ignored.
                                when (it) {
                                    is BluetoothStatusEvent.Report -> {
                                        view.setLoading(true)
                                        view.showMessage(it.type.getMessageResId())
                                    }
                                    is BluetoothStatusEvent.NoDeviceFound -> {
                                        view.setLoading(false)
                                    }
                                }
                            }, {
                                view.setLoading(false)
                                AppLog.logWarningWithStack("UsageBT", it, "error show bt dialog")
                                it.printStackTrace()
                            }).addToDisposable(this.disposable)
                    // Runs after the status subscription exists, so a subclass hook sees the view
                    // model attached and its events subscribed.
                    bindServiceObservables(view, viewModel)
                }, {
                    AppLog.logException("UsageBT", it, "attach error")
                })
        d.addTo(this.disposable)
    }

    fun detach(viewModel: UsageBluetoothViewModel) {
        // clear, unlike dispose, leaves the CompositeDisposable usable, so attach can run again
        // after detach.
        disposable.clear()
        viewModel.detach()
    }

    fun isAttached(viewModel: UsageBluetoothViewModel): Boolean {
        return viewModel.isServiceBound
    }

    fun bindObservables(activity: AppCompatActivity,
                        view: BaseView,
                        viewModel: UsageBluetoothViewModel,
                        updateState: () -> Unit) {
        val d = bluetoothChecker.enabledFlowable
                .backgroundThenMain()
                .subscribe({
                    // Each emission is treated as the user's answer to the Bluetooth alert: true
                    // is tracked as accepted, false as refused.
                    analytics.trackEvent(if (it)
                        SegmentAnalytics.LocationEvent.EventName.USER_ACCEPTED_BLUETOOTH_ALERT
                    else
                        SegmentAnalytics.LocationEvent.EventName.USER_REFUSED_BLUETOOTH_ALERT
                    , null)
                    // Runs for both answers and before startBluetooth, so the caller refreshes
                    // even when the user refused.
                    updateState.invoke()
                    if (it) {
                        // Re-runs the whole check chain, so the permission and location checks are
                        // repeated after Bluetooth is turned on.
                        startBluetooth(activity, view, viewModel)
                    }
                }, {
                    AppLog.logWarning("UsageBT", "BT dialog choice flowable error")
                })
        d.addTo(this.disposable)
    }

    fun startBluetooth(activity: AppCompatActivity,
                       view: BaseView,
                       viewModel: UsageBluetoothViewModel) {
        val d = permissionController.requestBluetoothPermissionIfNeeded(activity, { activity.showRequestPermissionDialog() })
                .runOnBackground()
                .map {
                    // Packs permission granted, location on and Bluetooth on; for example (true,
                    // false, true) shows the location dialog, (true, true, false) shows the
                    // Bluetooth alert, and (true, true, true) reaches the last branch.
                    Triple(it,
                            activity.isLocationServicesEnabled(),
                            BluetoothChecker.isBluetoothEnabled())
                }
                .subscribe({
                    // The checks run in order. Location services being off wins over Bluetooth
                    // being off, and the last branch runs only when Bluetooth permission
                    // was granted too. If Bluetooth permission is denied while both are on,
                    // nothing happens.
                    when {
                        !it.second -> activity.showNoLocationServicesDialog()
                        !it.third -> {
                            analytics.trackEvent(SegmentAnalytics.LocationEvent.EventName.SHOW_BLUETOOTH_ALERT,
                                    null)
                            // If the user accepts this alert and enabledFlowable emits true,
                            // bindObservables calls startBluetooth again.
                            bluetoothChecker.enableBluetoothIfNeeded(activity)
                        }
                        it.first && it.second && it.third -> {
                            if (!turnBluetoothOnIfNeeded(view, viewModel)) {
                                // Thrown inside the success callback, so RxJava routes it to the
                                // error callback below, which logs it and shows the
                                // Bluetooth-permission alert.
                                throw br.com.bramelor.data.Error.NoBluetoothPermission()
                            }
                            viewModel.forceCloseCar()
                        }
                    }
                }, {
                    it.printStackTrace()
                    AppLog.logException("Usage", it, "Error BT permission")
                    activity.showErrorAlert(R.string.dialog_title_ops,
                            R.string.dialog_message_bluetooth_permission,
                            activity,
                            it,
                            "BT sem permissão", userSessionManager.user)
                })
        d.addTo(this.disposable)
    }

    /**
     * Empty hook called at the end of a successful attach for subclasses to add their own
     * subscriptions.
     */
    open fun bindServiceObservables(view: BaseView, viewModel: UsageBluetoothViewModel) {
    }

	/**
	 * Returns true when the view model reports Bluetooth enabled; otherwise calls view.onViewReady
	 * and returns false, which makes startBluetooth throw NoBluetoothPermission.
	 */
	protected fun turnBluetoothOnIfNeeded(view: BaseView, viewModel: UsageBluetoothViewModel): Boolean {
        var isOnProoves = true
        if (!viewModel.isBluetoothEnabled) {
            isOnProoves = false
            view.onViewReady()
        }

        return isOnProoves
    }
}
