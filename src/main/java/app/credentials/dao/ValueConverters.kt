/*
 * Room converters that store Dates as epoch milliseconds and IntArrays as JSON array text, so
 * intArrayOf(3, 7) is stored as [3,7].
 */
package app.credentials.dao

import androidx.room.TypeConverter
import java.util.Date
import org.json.JSONArray

class ValueConverters {

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time

    @TypeConverter
    fun fromIntArray(ints: IntArray?): String {
        val array = JSONArray()
        ints?.forEach {
            array.put(it)
        }
        return array.toString()
    }

    @TypeConverter
    fun toIntArray(s: String): IntArray {
        val json = JSONArray(s)
        val range = 0 until json.length()
        return range.map { json.getInt(it) }.toIntArray()
    }
}
