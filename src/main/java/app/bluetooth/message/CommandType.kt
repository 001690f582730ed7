package app.bluetooth.message

import app.util.bytes.ByteUtils

/**
 * The commands the app sends to the car's box. Each is written as its two code bytes followed by
 * the usage's opening key (see [BluetoothMessage.toMessageByteArray]).
 */
enum class CommandType(private val high: Int, private val low: Int) {
    /** Unlocks the car and starts the trip. */
    OPEN(0x01, 0x01),
    /** Locks the car and ends the trip; the box refuses while the key or fuel card is missing. */
    FINISH_TRIP(0x01, 0x02),
    /** Locks the car and ends the trip even with a piece missing. */
    FORCE_FINISH_TRIP(0x01, 0x03);

    /** A new array on each read, so a caller that changes it does not change the command. */
    val bytes: ByteArray
        get() = byteArrayOf(ByteUtils.toByte(high), ByteUtils.toByte(low))
}
