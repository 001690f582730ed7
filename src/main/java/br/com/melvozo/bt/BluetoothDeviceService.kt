/*
 * Runs Bluetooth open and close commands for a car inside a locally bound Android service, with
 * each command built as an RxJava chain on a presenter from the injected BleComponent.
 * startDiscovery routes to executeBluetooth, which opens the car when the usage is not initialized
 * and closes it when it is. handleBluetoothForceCloseCar and handleBluetoothContinueCloseCar run
 * close commands directly. Every chain retries through applyRetry, which shares the attempts
 * counter with the chains. Outcomes are published to three PublishProcessors that bound clients
 * subscribe to.
 */
package br.com.melvozo.bt

import android.app.Service
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import app.bluetooth.api.BluetoothLogger
import app.bluetooth.ble.BleComponent
import app.bluetooth.api.UsageInterface
import app.bluetooth.ble.BluetoothPresenter
import app.di.component.DaggerAppComponent
import app.di.module.AppModule
import app.bluetooth.message.BluetoothResultCodeType
import app.bluetooth.message.BluetoothStatusEvent
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class BluetoothDeviceService : Service() {
    /**
     * Set by the Dagger inject call in onCreate; any command started before onCreate fails with an
     * uninitialized lateinit property.
     */
    @Inject
    lateinit var presenterRepository: BleComponent

    /**
     * Passed to the presenter by the two public close methods and set back to null by exitService;
     * startDiscovery passes null explicitly instead.
     */
    private var device: BluetoothDevice? = null
    var logger: BluetoothLogger? = null
    private val binder = LocalBinder()
    val disposable: CompositeDisposable = CompositeDisposable()
    /**
     * One counter shared by every chain: applyRetry increments it per failure, doOnSubscribe
     * reports it on each (re)subscription, and each terminal callback resets it to 0.
     */
    var attempts: Int = 0

    /**
     * PublishProcessor replays nothing, so a client sees only events emitted after it subscribes
     * and should subscribe before starting a command.
     */
    var eventProcessor: PublishProcessor<BluetoothPresenter.Event> = PublishProcessor.create()
    var resultProcessor: PublishProcessor<BluetoothResultCodeType> = PublishProcessor.create()
    var showBluetoothDialogProcessor: PublishProcessor<BluetoothStatusEvent> = PublishProcessor.create()

    /**
     * Clients cast the returned binder to LocalBinder and call getService to reach the public
     * methods.
     */
    override fun onBind(intent: Intent): IBinder? {
        logger?.logDebug(BLUETOOTH_FLOW_TAG, MSG_IND_START_DEVICE_SERVICE)
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        DaggerAppComponent.builder()
            .setApplication(application)
            .setAppModule(AppModule(application))
            .build()
            .inject(this)
    }

    override fun onDestroy() {
        logger?.logDebug(BLUETOOTH_FLOW_TAG, MSG_IND_DESTROY_SERVICE)
        // Disposes any chain still in flight so no result or retry runs after the service is gone.
        disposable.clear()
        super.onDestroy()
    }

    fun handleBluetoothError() {
        logger?.logDebug(BLUETOOTH_FLOW_TAG, MSG_IND_DEVICE_CONNECTION_ERROR)
        exitService()
    }

    /**
     * Clears any running chain first, so only this command publishes results from now on.
     */
    fun handleBluetoothForceCloseCar(usage: UsageInterface) {
        disposable.clear()
        logger?.logDebug(BLUETOOTH_FLOW_TAG, MSG_IND_FORCE_CLOSE)
        val presenter = presenterRepository.createPresenter()
        presenter.logger = logger

        presenter.forceCloseCar(usage, device)
            .doOnSubscribe { eventProcessor.onNext(BluetoothPresenter.Event.CloseCarAttempt(attempts)) }
            .retryWhen {
                applyRetry(it)
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    attempts = 0
                    resultProcessor.onNext(it)
                },
                { error ->
                    attempts = 0
                    // Only applyRetry raises MaxRetriesException, so RetriesExhausted is sent only
                    // when the retry limit was reached; any other error still yields a
                    // CarOpenError result.
                    if (error is BluetoothExceptions.MaxRetriesException) {
                        eventProcessor.onNext(BluetoothPresenter.Event.RetriesExhausted())
                    }
                    resultProcessor.onNext(BluetoothResultCodeType.CarOpenError(usage, error))
                }
            ).addTo(disposable)
    }

    /**
     * Cancels chains and forgets the device but does not stop the service; it stays alive while
     * bound.
     */
    fun exitService() {
        device = null
        disposable.clear()
        logger?.logDebug(BLUETOOTH_FLOW_TAG, MSG_IND_FINISH_SERVICE)
    }

    inner class LocalBinder : Binder() {
        fun getService(): BluetoothDeviceService = this@BluetoothDeviceService
    }

    /**
     * The system will not recreate the service on its own if it kills it while started.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return START_NOT_STICKY
    }

    fun startDiscovery(usage: UsageInterface) {
        logger?.logDebug(BLUETOOTH_FLOW_TAG, "$MSG_IND_START_DEVICE_SCAN ${usage.getCarPlate()} - ${usage.getDeviceMacAddress()}")
        logger?.logDebug(BLUETOOTH_FLOW_TAG, MSG_IND_START_BLE_CONNECTION)
        // Passes a null device, so the presenter gets no device object for this flow.
        executeBluetooth(null, usage)
    }

    /**
     * Turns each failure into a retry decision, taken 150 ms after the failure. An emitted item
     * resubscribes the upstream command, and an error ends the chain with that error. With
     * attempts at 0, the first and second failures raise it to 1 and 2 and retry, and the third
     * makes it 3 and yields MaxRetriesException. That gives at most three tries, announced with
     * attempt counts 0, 1 and 2.
     */
    private fun applyRetry(errors: Flowable<Throwable>): Flowable<Any> {
        return errors.delay(BLUETOOTH_EXEC_RETRY_DELAY, TimeUnit.MILLISECONDS)
            .doOnError { logger?.logError(BLUETOOTH_FLOW_TAG, "error, retry with delay", it) }
            .flatMap { error ->
                attempts += 1
                if (attempts < BLUETOOTH_EXEC_MAX_RETRIES) {
                    // A disconnect with state 133 is retried after an extra 1 second wait on top
                    // of the 150 ms delay.
                    if (error is BleDisconnectedException && error.state == 133) {
                        Flowable.just(
                            error
                        ).delay(BLUETOOTH_EXEC_GATT_ERROR_DELAY, TimeUnit.SECONDS)
                    } else {
                        // Any other disconnect ends the chain at once with the original exception,
                        // and no further try is made.
                        if (error is BleDisconnectedException) {
                            Flowable.error(error)
                        } else {
                            Flowable.just(error)
                        }
                    }
                } else {
                    // Emitted once attempts reaches BLUETOOTH_EXEC_MAX_RETRIES; the subscriber
                    // resets the counter.
                    Flowable.error(BluetoothExceptions.MaxRetriesException())
                }
            }

    }

    /**
     * Same chain as the forced close but built on the presenter's closeCar.
     */
    fun handleBluetoothContinueCloseCar(usage: UsageInterface) {
        disposable.clear()
        logger?.logDebug(BLUETOOTH_FLOW_TAG, MSG_IND_REPEAT_CLOSE_CAR)
        val presenter = presenterRepository.createPresenter()
        presenter.logger = logger

        presenter.closeCar(usage, device)
            .doOnSubscribe { eventProcessor.onNext(BluetoothPresenter.Event.CloseCarAttempt(attempts)) }
            .retryWhen {
                applyRetry(it)
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    attempts = 0
                    resultProcessor.onNext(it)
                },
                { error ->
                    attempts = 0
                    if (error is BluetoothExceptions.MaxRetriesException) {
                        eventProcessor.onNext(BluetoothPresenter.Event.RetriesExhausted())
                    }
                    resultProcessor.onNext(BluetoothResultCodeType.CarOpenError(usage, error))
                }
            ).addTo(disposable)
    }

    /**
     * Each call clears earlier chains and builds a new presenter. It then announces a Report
     * dialog event and runs an open or close command chosen by the usage state. Whatever the
     * outcome, it publishes NoDeviceFound to the dialog stream.
     */
    private fun executeBluetooth(
        device: BluetoothDevice?,
        usage: UsageInterface
    ) {
        disposable.clear()
        val presenter = presenterRepository.createPresenter()
        presenter.logger = logger
        // Presenter events are merged into the same processor that carries the attempt and failure
        // events below.
        presenter.eventFlowable.subscribe(eventProcessor)
        // When neither isNotInitialized nor isInitialized is true, no command runs and no dialog
        // event is sent.
        if (usage.isNotInitialized) {
            // O carro ainda nao foi aberto então precisamos abrir o carro
            showBluetoothDialogProcessor.onNext(BluetoothStatusEvent.Report(BluetoothStatusEvent.Type.REQUEST_OPEN_CAR))
            presenter.openCar(usage, device)
                .doOnSubscribe { eventProcessor.onNext(BluetoothPresenter.Event.OpenCarAttempt(attempts)) }
                .retryWhen {
                    applyRetry(it)
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        attempts = 0
                        resultProcessor.onNext(it)
                        showBluetoothDialogProcessor.onNext(BluetoothStatusEvent.NoDeviceFound())
                        // Empties the container once the chain has finished, so no subscription
                        // from a finished command stays held.
                        disposable.clear()
                    },
                    { error ->
                        attempts = 0
                        if (error is BluetoothExceptions.MaxRetriesException) {
                            eventProcessor.onNext(BluetoothPresenter.Event.OpenCarFailed())
                        }
                        // Reports the disconnect state when the error carries one, for example
                        // 133; every other error, including MaxRetriesException, reports -1.
                        resultProcessor.onNext(BluetoothResultCodeType.BluetoothProblem((error as? BleDisconnectedException)?.state ?: -1))
                        showBluetoothDialogProcessor.onNext(BluetoothStatusEvent.NoDeviceFound())
                        // Calls exitService, which also drops the device reference; the later
                        // clear then finds an empty container.
                        handleBluetoothError()
                        disposable.clear()
                    }
                ).addTo(disposable)
        } else if (usage.isInitialized) {
            // O carro esta aberto então precisamos fechar o carro
            showBluetoothDialogProcessor.onNext(BluetoothStatusEvent.Report(BluetoothStatusEvent.Type.REQUEST_CLOSE_CAR))
            presenter.closeCar(usage, device)
                .doOnSubscribe { eventProcessor.onNext(BluetoothPresenter.Event.CloseCarAttempt(attempts)) }
                .retryWhen {
                    applyRetry(it)
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        attempts = 0
                        resultProcessor.onNext(it)
                        showBluetoothDialogProcessor.onNext(BluetoothStatusEvent.NoDeviceFound())
                        disposable.clear()
                    },
                    { error ->
                        attempts = 0
                        if (error is BluetoothExceptions.MaxRetriesException) {
                            eventProcessor.onNext(BluetoothPresenter.Event.RetriesExhausted())
                        }
                        // A failed close is reported as CarOpenError carrying the usage and the
                        // raw error, unlike the open path's numeric state.
                        resultProcessor.onNext(BluetoothResultCodeType.CarOpenError(usage, error))
                        showBluetoothDialogProcessor.onNext(BluetoothStatusEvent.NoDeviceFound())
                        handleBluetoothError()
                        disposable.clear()
                    }
                ).addTo(disposable)
        }
    }

    companion object {
        private const val BLUETOOTH_FLOW_TAG = "BLUETOOTH_FLOW"
        private const val MSG_IND_START_DEVICE_SERVICE = "iniciando service de recepcao de devices"
        private const val MSG_IND_DESTROY_SERVICE = "saindo do service"
        private const val MSG_IND_DEVICE_CONNECTION_ERROR = "nao foi possivel conectar ao carro e o servico sera finalizado..."
        private const val MSG_IND_FORCE_CLOSE = "forcando o fechamento do carro"
        private const val MSG_IND_FINISH_SERVICE = "finalizando servico...\n"
        private const val MSG_IND_START_DEVICE_SCAN = "procurando veiculo"
        private const val MSG_IND_START_BLE_CONNECTION = "Iniciando fluxo de conexão com BLE"
        private const val MSG_IND_REPEAT_CLOSE_CAR = "tentando fechar o carro novamente"
        /**
         * The retry delay is in milliseconds, the delay for state 133 is in seconds, and the retry
         * limit counts failures, including the first.
         */
        private const val BLUETOOTH_EXEC_RETRY_DELAY = 150L
        private const val BLUETOOTH_EXEC_MAX_RETRIES = 3
        private const val BLUETOOTH_EXEC_GATT_ERROR_DELAY = 1L
    }
}
