/*
 * Byte-array helpers for joining arrays, copying ranges and converting between Int, Byte and hex
 * text.
 */
package app.util.bytes

import java.util.Arrays

object ByteUtils {

    fun concat(vararg arrays: ByteArray): ByteArray {
        val arrayLength = arrays.map { it.size }.sum()
        val result = ByteArray(arrayLength)
        // The fold carries the write offset: for sizes 2 and 3, copies land at 0 then 2.
        arrays.fold(0) { start, array ->
            System.arraycopy(array, 0, result, start, array.size)
            start + array.size
        }
        return result
    }

    fun toByte(i: Int) = if(i > 127) i.and(0xFF).toByte() else i.toByte()

    fun copyRange(original: ByteArray, from: Int, to: Int) =
        Arrays.copyOfRange(original, from, to)

    /**
     * Masking to 0..255 makes Byte -1 give "ff"; values below 16 get a single digit.
     */
    fun toHex(b: Byte) = Integer.toHexString(b.toInt().and(0xFF))

}
