/*
 * Sends an open, finish-trip or force-finish command to a car over BLE and turns the car's
 * notifications into a result. executeCommand connects to the device at the usage's MAC address,
 * enables notifications on one characteristic and writes the command on that same characteristic.
 * It pairs each notification with the write output and passes the notification bytes to
 * onNotificationReceived. That method reads a two-byte result code or, once the finished-trip code
 * arrives, gathers five notifications into the shared message before decoding it. The isRunning
 * flag keeps commands from overlapping.
 */
package app.bluetooth.ble.impl

import android.bluetooth.BluetoothDevice
import android.util.Pair
import app.bluetooth.api.BluetoothLogger
import app.bluetooth.api.UsageInterface
import app.bluetooth.ble.BluetoothPresenter
import app.bluetooth.message.BluetoothMessage
import app.bluetooth.message.BluetoothResultCodeType
import app.bluetooth.message.CommandType
import app.bluetooth.message.ResultCodeType
import app.bluetooth.range.RangeScanner
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Notification
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.processors.PublishProcessor
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit

class BLEPresenter(private val rxBleClient: RxBleClient, rangeScanner: RangeScanner) : BluetoothPresenter {

    private val eventProcessor: PublishProcessor<BluetoothPresenter.Event> = PublishProcessor.create()
    /**
     * The one characteristic used both for notifications and for writing the command.
     */
    private var characteristicUuid = UUID.fromString("EA203013-B5B6-4EBC-8A52-00C1AAA21160")

    /**
     * Set when a command starts and cleared on decode, error or stream end; while it is true,
     * executeCommand hands back a stream that never emits.
     */
    private var isRunning = false
    override var logger: BluetoothLogger? = null
    /**
     * Counts notifications received from the finished-trip code on; it is reset for each command,
     * and the report is decoded when it reaches 5.
     */
    private var messageCount: Int = 0
    /**
     * Switches onNotificationReceived from reading result codes to gathering the trip report; it
     * is set when FINISHED_TRIP is seen, and executeCommand does not reset it.
     */
    private var isFinishedTrip: Boolean = false

    /**
     * Shared buffer that notifications are read into and decoded from; it is rebuilt with size 2
     * at the start of each command.
     */
    private var message = BluetoothMessage.Builder().setMessageSize(2).build()

    override val eventFlowable: Flowable<BluetoothPresenter.Event>
        get() = eventProcessor

    override fun openCar(usage: UsageInterface, device: BluetoothDevice?): Flowable<BluetoothResultCodeType> {
        logger?.logDebug("BLUETOOTH_FLOW", "solicitando abertura de carro com BLE")
        return executeCommandWithRetry(usage, CommandType.OPEN)
    }

    override fun closeCar(usage: UsageInterface, device: BluetoothDevice?): Flowable<BluetoothResultCodeType> {
        logger?.logDebug("BLUETOOTH_FLOW", "solicitando fechamento de carro com BLE")
        return executeCommandWithRetry(usage, CommandType.FINISH_TRIP)
    }

    override fun forceCloseCar(usage: UsageInterface, device: BluetoothDevice?): Flowable<BluetoothResultCodeType> {
        logger?.logDebug("BLUETOOTH_FLOW", "forcando o fechamento do carro com BLE")
        return executeCommandWithRetry(usage, CommandType.FORCE_FINISH_TRIP)
    }

    /**
     * Adds logging of every emission, error and completion of the command stream.
     */
    private fun executeCommandWithRetry(usage: UsageInterface, commandType: CommandType): Flowable<BluetoothResultCodeType> {
        return executeCommand(usage, commandType)
                .doOnEach { commandState -> logger?.logInfo("BLUETOOTH_FLOW", "exec $commandState") }
    }

    private fun executeCommand(usage: UsageInterface, commandType: CommandType): Flowable<BluetoothResultCodeType> {
        if (!isRunning) {
            isRunning = true
            // Per-command counts and bytes are reset before connecting, so a previous command's
            // data does not carry into this one.
            messageCount = 0
            message = BluetoothMessage.Builder().setMessageSize(2).build()
            val command = BluetoothMessage.Builder()
                    .setHash(usage.getCarOpeningKey())
                    .setCommandType(commandType)
                    .build()

            logger?.logDebug("BLUETOOTH_FLOW", "send command $commandType")

            // getBleDevice runs at once when executeCommand is called, not when the stream is
            // subscribed.
            return Observable.just(rxBleClient.getBleDevice(usage.getDeviceMacAddress()))
                    .doOnEach { scan -> logger?.logInfo("BLUETOOTH_FLOW", "scan $scan") }
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(ConnectTimeoutMapper())
                    .doOnNext { logger?.logDebug("BLUETOOTH_FLOW", "connected") }
                    .flatMap { rxBleConnection ->

                        val notifications = rxBleConnection.setupNotification(characteristicUuid)
                                .flatMap(NotificationPassThrough())
                                .observeOn(AndroidSchedulers.mainThread())

                        val writer = rxBleConnection.createNewLongWriteBuilder()
                        writer.setCharacteristicUuid(characteristicUuid)
                        writer.setBytes(command.toMessageByteArray())
                        // The command is sent as writes of at most 20 bytes each.
                        writer.setMaxBatchSize(20)

                        // combineLatest emits only once both the write and a notification have
                        // produced a value; after that, each new notification is paired with the
                        // last write output, and only the notification part is used below.
                        Observable.combineLatest<ByteArray, ByteArray, Pair<ByteArray, ByteArray>>(notifications, writer.build(), BytesPairZipper())
                    }
                    .flatMap { byteArrayPair -> onNotificationReceived(byteArrayPair.first) }
                    .doOnNext { b -> logger?.logDebug("BLUETOOTH_FLOW", "notified ${b.javaClass.simpleName}") }
                    .toFlowable(BackpressureStrategy.BUFFER)
                    .doFinally { isRunning = false }
                    .doOnError { throwable ->
                        logger?.logError("BLUETOOTH_FLOW", "command error", throwable)
                        isRunning = false
                    }
        } else {
            // A call made while a command runs gets a stream that never emits, completes or fails.
            return Flowable.never<BluetoothResultCodeType>()
                    .doOnEach(NeverLogConsumer())
        }
    }

    private fun onNotificationReceived(bytes: ByteArray): Observable<BluetoothResultCodeType> {

        logger?.logDebug("BLUETOOTH_FLOW", "isFinished $isFinishedTrip")

        // Before the finished trip, a notification shorter than 4 bytes has no room for a result
        // code and emits nothing; a 3-byte notification, for example, is dropped.
        if (!isFinishedTrip && bytes.size < 4) {
            logger?.logDebug("BLUETOOTH_FLOW", "ignoring notification of size ${bytes.size}")
            return Observable.never<BluetoothResultCodeType>()
        }

        // Bytes 2 and 3 carry the result code until the trip is finished
        val resultCodeType = if (!isFinishedTrip) {
            ResultCodeType.fromBytes(byteArrayOf(bytes[2], bytes[3])).also {
                logger?.logDebug("BLUETOOTH_FLOW", "resultCodeType $it timestamp ${Date().time}")
            }
        } else null


        // Before the finished trip, a null result code falls through to the empty stream at the
        // end.
        if (resultCodeType != null || isFinishedTrip) {

            if (!isFinishedTrip && ResultCodeType.FINISHED_TRIP != resultCodeType) {

                // A single-notification result: the two leading bytes are dropped and the rest is
                // decoded straight away.
                message.message = readBytes(bytes)

                val result = decodeMessage(logReportTrip = false)

                if (result != null) return Observable.just(result)

            } else {

                // From here on, every notification is treated as part of the trip report, with no
                // length check.
                isFinishedTrip = true

                messageCount++

                if (messageCount == 1) {

                    // The first report notification replaces the message with its bytes after the
                    // leading two; a 20-byte notification, for example, leaves 18.
                    message.message = readBytes(bytes)

                    logMessage()

                } else {

                    // Later notifications are appended whole, leading two bytes included; with 18
                    // bytes stored, a 20-byte notification fills indexes 18 to 37.
                    val destMessageIndex = message.message.size
                    var sourceMessageIndex = 0

                    // The size is increased by the notification's length before each byte is
                    // written at destMessageIndex plus its position.
                    message.incrementSize(bytes.size)

                    for (b in bytes) {

                        message.appendByteOnMessageSize(destMessageIndex + sourceMessageIndex, b)

                        sourceMessageIndex++

                    }

                    logMessage()
                }

                // The report is decoded only on the fifth notification; earlier ones emit nothing,
                // and a sixth or later one is stored but never decoded.
                if (messageCount == 5) {

                    val result = decodeMessage(logReportTrip = true)

                    if (result != null) return Observable.just(result)
                }
            }
        }

        return Observable.never<BluetoothResultCodeType>()
    }

    private fun logMessage() {
        logger?.logDebug("BLUETOOTH_FLOW", "message ${message.toHexString()} size ${message.messageSize} resultCodeType ${message.resultCodeType} messageCount $messageCount isFinished $isFinishedTrip timestamp ${Date().time}")
    }

    // Drops the two leading bytes of the notification
    private fun readBytes(bytes: ByteArray): ByteArray {

        // maxOf stops an input shorter than 2 bytes from giving a negative size; such input
        // returns an empty array.
        val bytesStrip = ByteArray(maxOf(bytes.size - 2, 0))

        var sourceIndex = 0

        for (b in bytes.indices) {
            if (b >= 2) {
                bytesStrip[sourceIndex] = bytes[b]
                sourceIndex++
            }
        }

        return bytesStrip
    }

    /**
     * Decodes the shared message and, when logReportTrip is set, passes the whole message to the
     * BluetoothLogger. It then converts the decoded result code into the emitted result, or
     * returns null when there is no code.
     */
    private fun decodeMessage(logReportTrip: Boolean): BluetoothResultCodeType? {
        message.decodeMessage()

        if (logReportTrip) logger?.logMessage(message)

        logger?.logDebug("BLUETOOTH_FLOW", "message ${message.toHexString()} size $message resultCodeType ${message.resultCodeType} messageCount $messageCount isFinished $isFinishedTrip timestamp ${Date().time}")

        // Cleared here too, so once a result is decoded a new command is accepted even while this
        // command's stream is still subscribed.
        isRunning = false

        val result = message.resultCodeType?.createResult(message)

        result?.let { logger?.logDebug("BLUETOOTH_FLOW", "notified ${result.javaClass.simpleName} isFinish $isFinishedTrip") }

        return result
    }

    class ConnectTimeoutMapper : Function<RxBleDevice, Observable<RxBleConnection>> {

        override fun apply(device: RxBleDevice): Observable<RxBleConnection> {
            // Passing false connects directly, and the stream fails if no connection is emitted
            // within 30 seconds.
            return device.establishConnection(false).timeout(30, TimeUnit.SECONDS)
        }
    }

    class NotificationPassThrough : Function<Observable<ByteArray>, Observable<ByteArray>> {

        /**
         * Returns the inner notification Observable unchanged, so the surrounding flatMap flattens
         * it.
         */
        override fun apply(notificationObservable: Observable<ByteArray>): Observable<ByteArray> {

            passThrough(notificationObservable)

            return notificationObservable
        }

        private fun passThrough(notificationObservable: Observable<ByteArray>): Observable<ByteArray> {
            return notificationObservable
        }
    }

    /**
     * Pairs the notification bytes, as first, with the write output, as second, for combineLatest.
     */
    class BytesPairZipper : BiFunction<ByteArray, ByteArray, Pair<ByteArray, ByteArray>> {

        override fun apply(bytes: ByteArray, bytes2: ByteArray): Pair<ByteArray, ByteArray> {
            return Pair(bytes, bytes2)
        }
    }

    class NeverLogConsumer : Consumer<Notification<BluetoothResultCodeType>> {

        override fun accept(bluetoothResultCodeTypeOnCompleteNotification: Notification<BluetoothResultCodeType>) {
            val s = "never $bluetoothResultCodeTypeOnCompleteNotification"
        }
    }
}
