/*
 * Turns the Bluetooth service connection's result stream into open and close outcomes for the
 * current usage, and saves that usage when the car reports it opened or sends a trip report.
 * openCarResult and closeCarResult each keep only the result codes for their own action; the error
 * and success properties are built on top of them. The success streams change the usage read from
 * the repository, save it, and then stop the service. attach sets a ReportLogger for the usage and
 * binds the service if needed, and the analytics subscription from subscribeEvents is kept in
 * disposables until onCleared.
 */
package app.usage

import android.bluetooth.BluetoothAdapter
import android.content.Context
import androidx.lifecycle.ViewModel
import app.bluetooth.ble.BluetoothPresenter.Event.RetriesExhausted as CloseRetryOut
import app.bluetooth.ble.BluetoothPresenter.Event.OpenCarFailed as OpenRetryOut
import app.bluetooth.ble.BluetoothPresenter.Event.CloseCarAttempt as TryCloseCar
import app.bluetooth.ble.BluetoothPresenter.Event.OpenCarAttempt as TryOpenCar
import app.bluetooth.connection.BluetoothServiceConnection
import app.bluetooth.message.BluetoothResultCodeType
import app.bluetooth.message.BluetoothResultCodeType.BluetoothProblem
import app.bluetooth.message.BluetoothResultCodeType.CarOpen
import app.bluetooth.message.BluetoothResultCodeType.CarOpenError
import app.bluetooth.message.BluetoothResultCodeType.MissingCard
import app.bluetooth.message.BluetoothResultCodeType.MissingKey
import app.bluetooth.message.BluetoothResultCodeType.MissingKeyCard
import app.bluetooth.message.BluetoothResultCodeType.CarClose as ReportTrip
import app.bluetooth.message.BluetoothResultCodeType.UnknownError
import app.bluetooth.message.BluetoothResultCodeType.UserIsNotLogged
import app.bluetooth.message.BluetoothStatusEvent
import app.di.singleton.BluetoothChecker
import app.extensions.runOnBackground
import app.format.ReportLogger
import app.injection.core.SegmentAnalytics.LocationEvent
import app.injection.core.AnalyticsTracker
import app.log.AppLog
import br.com.bramelor.data.Error
import br.com.bramelor.data.StatusUsage
import br.com.bramelor.data.Usage
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.joda.time.DateTime

class UsageBluetoothViewModel(
        private val bluetoothConnection: BluetoothServiceConnection,
        private val analytics: AnalyticsTracker,
        private val usageRepository: UsageRepository,
        private val bluetoothAdapter: BluetoothAdapter
) : ViewModel() {

    /**
     * Holds only the subscriptions made by subscribeEvents; onCleared clears them so the event
     * stream stops feeding analytics.
     */
    private val disposables = CompositeDisposable()

    /**
     * Each read calls getStatusStream again; nothing is cached here.
     */
    val bluetoothStatus: Observable<BluetoothStatusEvent>
        get() = bluetoothConnection.getStatusStream()

    /**
     * Yields every close-side code except the trip report: CarOpenError, MissingKey,
     * UserIsNotLogged, MissingCard, MissingKeyCard or UnknownError.
     */
    val closeCarError: Observable<BluetoothResultCodeType>
        get() = closeCarResult
                .doOnEach { AppLog.logInfo("BT", "close car error " + it) }
                .filter { it !is ReportTrip }

    val openCarResult: Observable<BluetoothResultCodeType>
        get() = bluetoothConnection.resultStream
            .doOnEach({ AppLog.logInfo("BT", "each " + it) })
            .filter {
                // MissingKey and UserIsNotLogged also pass the close filter, so one such code from
                // resultStream reaches both open and close subscribers.
                it is CarOpen ||
                        it is BluetoothProblem ||
                        it is MissingKey ||
                        it is UserIsNotLogged
            }
            .doOnNext { AppLog.logDebug("BT", "result " + it) }
            .share()

    /**
     * Read fresh from the repository on every access; a null here makes the success streams fail
     * with UsageNotFound and turns the command methods below into no-ops.
     */
    val usage: Usage?
        get() = usageRepository.currentUsage()

    val isBluetoothEnabled: Boolean
        get() = bluetoothAdapter.isEnabled

    val isServiceBound: Boolean
        get() = bluetoothConnection.isBound

    /**
     * Leaves BluetoothProblem, MissingKey and UserIsNotLogged.
     */
    val openCarError: Observable<BluetoothResultCodeType>
        get() = openCarResult
                .doOnEach { AppLog.logInfo("BT", "open car error " + it) }
                .filter { it !is CarOpen }

    // Marks the current usage as finished with the car's trip report, saves it and stops the service.
    val closeCarSuccess: Observable<Usage>
        get() = closeCarResult
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .filter { it is ReportTrip }
            .doOnEach { AppLog.logInfo("BT", "close car success " + it) }
            .map { it as ReportTrip }
            .map { it.reportTrip }
            .map {
                // Throwing inside map ends the stream with an error, so subscribers see
                // UsageNotFound instead of a usage when none is current.
                usage?.let { usage ->
                    usage.status = StatusUsage.FINISHED
                    // Each element of the car's trip report is converted with toInt() and stored
                    // as an Int array on the usage.
                    usage.reportTrip = it.map { it.toInt() }.toTypedArray()
                    usage
                } ?: throw Error.UsageNotFound()
            }
            .flatMap { usage ->
                AppLog.logDebug("UsageBT", "Finish Trip")
                // If saving fails, onErrorReturnItem emits the already-changed usage instead, so
                // the subscriber still sees success and stopService still runs; the save error is
                // not passed on.
                usageRepository.updateUsage(usage)
                        .toObservable()
                        .onErrorReturnItem(usage)
            }.doOnNext { bluetoothConnection.stopService() }

    /**
     * Each read of this property builds a new chain, so share() only lets subscribers of the same
     * returned instance reuse one upstream subscription; closeCarError and closeCarSuccess each
     * read it separately.
     */
    val closeCarResult: Observable<BluetoothResultCodeType>
        get() = bluetoothConnection.resultStream
            .doOnEach { AppLog.logInfo("BT", "each " + it) }
            .filter {
                it is ReportTrip ||
                        it is CarOpenError ||
                        it is MissingKey ||
                        it is UserIsNotLogged ||
                        it is MissingCard ||
                        it is MissingKeyCard ||
                        it is UnknownError
            }
            .doOnNext { AppLog.logDebug("BT", "result " + it) }
            .share()

    // Marks the current usage as started, saves it and stops the service.
    val openCarSuccess: Observable<Usage>
        get() = openCarResult
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .filter { it is CarOpen }
            .doOnEach { AppLog.logInfo("BT", "open car success " + it) }
            .map {
                usage?.let { usage ->
                    usage.status = StatusUsage.INITIALIZED
                    // An existing start time is kept, so a repeated CarOpen result does not move
                    // initializedAt forward.
                    if (usage.initializedAt == null) {
                        val date = DateTime.now().toDate()
                        usage.initializedAt = date
                    }
                    usage
                } ?: throw Error.UsageNotFound()
            }.flatMap { usage ->
                AppLog.logDebug("UsageBT", "StartingTrip")
                usageRepository
                        .updateUsage(usage)
                        .toObservable()
                        .onErrorReturnItem(usage)
            }.doOnNext { bluetoothConnection.stopService() }

    fun attach(context: Context): Completable {
        // Loads the usage from the repository first, so the logger and binding always use that
        // stored usage.
        return usageRepository.getUsage().flatMapCompletable { usage: Usage -> attachUsage(context, usage) }
    }

    // Completes at once when the service is already bound, otherwise once it has attached.
    fun attachUsage(context: Context, usage: Usage): Completable {
        return Completable.create { emitter ->
            bluetoothConnection.logger = ReportLogger(usage)
            if (bluetoothConnection.isBound) emitter.onComplete() else {
                bluetoothConnection.attach(context, object : BluetoothServiceConnection.OnAttachListener {
                    override fun onAttached() {
                        // Skips completing when the subscriber has already disposed, since the
                        // listener may fire later.
                        if (!emitter.isDisposed) emitter.onComplete()
                    }
                })
            }
        }
    }

    fun bindTracking() {
        // Like continueCloseCar and forceCloseCar, does nothing when there is no current usage.
        usage?.let { bluetoothConnection.handleUsage(it) }
    }

    fun continueCloseCar() {
        usage?.let { bluetoothConnection.sendUsage(it) }
    }

    fun forceCloseCar() {
        // Differs from continueCloseCar only in calling sendUsageOrBind instead of sendUsage on
        // the connection.
        usage?.let { bluetoothConnection.sendUsageOrBind(it) }
    }

    fun detach() {
        // Only disconnects the service; the disposables stay active until onCleared.
        bluetoothConnection.disconnect()
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    // Reports the service's open/close retry attempts to analytics.
    fun subscribeEvents() {
        // Each call adds another subscription, so calling it twice tracks every event twice; an
        // error ends the subscription after the warning is logged.
        bluetoothConnection.eventStream.runOnBackground()
                .subscribe(
                        {
                            if (it is TryOpenCar) {
                                // Attempt events send their attempt number as a property, while
                                // retry-out events send only the Bluetooth checker value; event
                                // types other than these four are ignored.
                                analytics.trackEventWithProperties(
                                        LocationEvent.EventName.TRY_OPEN_CAR,
                                        "attempt" to it.attempt,
                                        BluetoothChecker.IS_BLUETOOTH_WORKING_ON_CAR.value
                                )
                            } else if (it is OpenRetryOut) {
                                analytics.trackEventWithProperties(
                                        LocationEvent.EventName.OPEN_RETRY_OUT,
                                        BluetoothChecker.IS_BLUETOOTH_WORKING_ON_CAR.value
                                )
                            } else if (it is TryCloseCar) {
                                analytics.trackEventWithProperties(
                                        LocationEvent.EventName.TRY_CLOSE_CAR,
                                        "attempt" to it.attempt,
                                        BluetoothChecker.IS_BLUETOOTH_WORKING_ON_CAR.value
                                )
                            } else if (it is CloseRetryOut) {
                                analytics.trackEventWithProperties(
                                        LocationEvent.EventName.CLOSE_RETRY_OUT,
                                        BluetoothChecker.IS_BLUETOOTH_WORKING_ON_CAR.value
                                )
                            }
                        },
                        { AppLog.logWarning("BTEvents", "BT retry events error") }
                ).addTo(disposables)
    }
}
