package app.bluetooth.message

import app.util.bytes.ByteUtils
import java.util.Arrays

/**
 * The two-byte result codes the car's box answers a command with. A finished trip is followed by
 * the trip report, sent over several notifications.
 */
enum class ResultCodeType(private val high: Int, private val low: Int) {
    /**
     * Every result starts with 0x02 while every command starts with 0x01, so a command is never
     * read as a result.
     */
    CAR_OPEN(0x02, 0x01),
    USER_IS_LOGGED(0x02, 0x02),
    USER_IS_NOT_LOGGED(0x02, 0x03),
    FINISHED_TRIP(0x02, 0x04),
    MISSING_KEY(0x02, 0x05),
    MISSING_CARD(0x02, 0x06),
    MISSING_KEY_CARD(0x02, 0x07),
    /** The box could not carry out the command (for example a key it does not accept). */
    BLUETOOTH_PROBLEM(0x02, 0x08),
    UNKNOWN_ERROR(0x02, 0xFF);

    /** A new array on each read, so a caller that changes it does not change the code. */
    val bytes: ByteArray
        get() = byteArrayOf(ByteUtils.toByte(high), ByteUtils.toByte(low))

    /** The two bytes read as one unsigned number, high byte first. */
    val code: Int
        get() = (high shl 8) or low

    /**
     * The result handed to the app for a decoded [message] with this code; null for a finished trip
     * whose report has not been decoded.
     */
    fun createResult(message: BluetoothMessage): BluetoothResultCodeType? = when (this) {
        CAR_OPEN -> BluetoothResultCodeType.CarOpen()
        USER_IS_LOGGED -> BluetoothResultCodeType.UserIsLogged()
        USER_IS_NOT_LOGGED -> BluetoothResultCodeType.UserIsNotLogged()
        // Gives no result rather than a CarClose without its report.
        FINISHED_TRIP -> message.reportTrip?.let { BluetoothResultCodeType.CarClose(it) }
        MISSING_KEY -> BluetoothResultCodeType.MissingKey()
        MISSING_CARD -> BluetoothResultCodeType.MissingCard()
        MISSING_KEY_CARD -> BluetoothResultCodeType.MissingKeyCard()
        // The problem carries its code, here (0x02 shl 8) or 0x08 = 0x0208 = 520.
        BLUETOOTH_PROBLEM -> BluetoothResultCodeType.BluetoothProblem(code)
        UNKNOWN_ERROR -> BluetoothResultCodeType.UnknownError()
    }

    /**
     * Arrays.equals compares contents, since array equality is identity; each bytes read makes a
     * new array per value.
     */
    companion object {
        /** The code whose bytes equal [bytes]; null for a code the app does not know. */
        fun fromBytes(bytes: ByteArray): ResultCodeType? =
            values().firstOrNull { Arrays.equals(it.bytes, bytes) }
    }
}
