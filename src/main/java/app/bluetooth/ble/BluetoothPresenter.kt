package app.bluetooth.ble

import android.bluetooth.BluetoothDevice
import app.bluetooth.api.BluetoothLogger
import app.bluetooth.api.UsageInterface
import app.bluetooth.message.BluetoothResultCodeType
import io.reactivex.Flowable

/**
 * Talks to the car's box: sends one open or close command for a usage and emits the box's answer.
 * The device service builds one presenter per flow and retries it on errors.
 */
interface BluetoothPresenter {

    /** Receives the flow's log lines and the decoded trip report; null skips logging. */
    var logger: BluetoothLogger?

    /** Progress of the command flows, forwarded by the service to its subscribers. */
    val eventFlowable: Flowable<Event>

    fun openCar(usage: UsageInterface, device: BluetoothDevice?): Flowable<BluetoothResultCodeType>

    /**
     * The box can answer with a missing key or card instead of closing; forceCloseCar ends the
     * trip anyway.
     */
    fun closeCar(usage: UsageInterface, device: BluetoothDevice?): Flowable<BluetoothResultCodeType>

    /** Closes the trip even when the box reports a missing key or card. */
    fun forceCloseCar(usage: UsageInterface, device: BluetoothDevice?): Flowable<BluetoothResultCodeType>

    /**
     * Attempts and give-ups of the open and close commands; [OpenCarAttempt.attempt] and
     * [CloseCarAttempt.attempt] count the retries already made, starting at 0.
     */
    sealed class Event {
        // An attempt of 0 is the first try, before any retry.
        class OpenCarAttempt(val attempt: Int) : Event() {
            override fun toString() = "OpenCarAttempt(attempt=$attempt)"
        }

        class CloseCarAttempt(val attempt: Int) : Event() {
            override fun toString() = "CloseCarAttempt(attempt=$attempt)"
        }

        /** Opening failed after every retry. */
        class OpenCarFailed : Event() {
            override fun toString() = "OpenCarFailed"
        }

        /** Closing failed after every retry. */
        class RetriesExhausted : Event() {
            override fun toString() = "RetriesExhausted"
        }
    }
}
