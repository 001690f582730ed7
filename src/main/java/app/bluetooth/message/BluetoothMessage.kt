/*
 * Models one Bluetooth exchange in both directions. The outgoing side is filled through Builder
 * and turned into bytes by toMessageByteArray. The incoming side is collected as raw bytes:
 * incrementSize grows the buffer, then appendByteOnMessageSize fills slots. decodeMessage then
 * reads the result code and, for a finished trip, the report.
 */
package app.bluetooth.message

import app.util.bytes.ByteUtils
import java.util.Arrays

class BluetoothMessage private constructor() {
    var commandType: CommandType? = null
    var hash: ByteArray? = null
    var messageSize: Int = 0

    var message: ByteArray = ByteArray(0)

    var resultCodeType: ResultCodeType? = null
    var reportTrip: ByteArray? = null


    /**
     * Needs resultCodeType, so decodeMessage must run first; otherwise the `!!` throws. The codes
     * are compared by byte content, not by reference.
     */
    fun isMessageComplex(): Boolean {
        return Arrays.equals(
            ResultCodeType.FINISHED_TRIP.bytes,
            resultCodeType!!.bytes
        )
    }
    fun toHexString() : String = message.map { return_value -> "%02X".format(return_value)}.joinToString("")
    /**
     * Gives the command bytes alone, or the command bytes followed by the hash; commandType must
     * already be set.
     */
    fun toMessageByteArray(): ByteArray {
        return if (hash == null)
            commandType!!.bytes
        else
            ByteUtils.concat(commandType!!.bytes, hash!!)
    }
    /**
     * Prints the decoded report when there is one, else the raw buffer. Every byte is followed by
     * a dash, so a non-empty result ends with one.
     */
    override fun toString(): String {
        val response = StringBuilder()
        if (reportTrip == null) {
            message.forEach {
                response.append(ByteUtils.toHex(it))
                response.append("-")
            }
        } else {
            reportTrip!!.forEach {
                response.append(ByteUtils.toHex(it))
                response.append("-")
            }
        }
        return response.toString()
    }

    /**
     * The position must be below the current buffer size, so call incrementSize first or the write
     * throws an index error.
     */
    fun appendByteOnMessageSize(position : Int, byte : Byte) {
        message[position] = byte
    }
    /**
     * copyOf zero-fills the new slots; for example, a 2-byte buffer grown by 3 becomes 5 bytes,
     * and the last three are 0.
     */
    fun incrementSize(size : Int) { message = message.copyOf(message.size + size) }
    // The first two bytes carry the result code; a finished trip carries its report after them
    fun decodeMessage() {
        // Throws if fewer than two bytes have been collected.
        val resultCodeBytes = byteArrayOf(message[0], message[1])
        resultCodeType = ResultCodeType.fromBytes(resultCodeBytes)
        if (isMessageComplex())
            reportTrip = ByteUtils.copyRange(message, 2, message.size)
    }

    /**
     * Each Builder wraps a single instance, so repeated build calls return the same object and
     * later setters still change it.
     */
    class Builder {
        private val message = BluetoothMessage()
        fun build(): BluetoothMessage {
            return message
        }

        fun setCommandType(type: CommandType): Builder {
            message.commandType = type
            return this
        }

        fun setHash(hash: ByteArray): Builder {
            message.hash = hash
            return this
        }

        fun setMessageSize(size: Int): Builder {
            message.messageSize = size
            return this
        }
    }
}
