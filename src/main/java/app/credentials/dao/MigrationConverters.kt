/*
 * Converts between Room text columns in the pattern yyyy-MM-dd HH:mm:ss and java.util.Date,
 * sharing one formatter through the companion so other code writes the same text.
 */
package app.credentials.dao

import androidx.room.TypeConverter
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class MigrationConverters {
    companion object {
        private val formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
        fun getFormatter() = formatter
    }

    @TypeConverter
    fun fromTimestamp(value: String?): Date? {
        return value?.let {
            // Text that does not match the pattern yields null instead of throwing.
            val date = runCatching { formatter.parseDateTime(it) }.getOrNull()
            return date?.toDate()
        }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): String? {
        return date?.let {
            formatter.print(DateTime(it))
        }
    }
}
