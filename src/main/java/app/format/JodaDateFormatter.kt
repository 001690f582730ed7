/*
 * Formats dates with Joda-Time patterns, always in the Brazil/East zone, building a new formatter
 * for each call.
 */
package app.format

import java.util.Date
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

object JodaDateFormatter {

    private val timeZone: DateTimeZone = DateTimeZone.forID("Brazil/East")

    fun formatter(pattern: String): DateTimeFormatter =
        DateTimeFormat.forPattern(pattern).withZone(timeZone)

    /**
     * Joda treats a null instant as the current time.
     */
    fun format(date: Date?, pattern: String) =
        formatter(pattern).print(DateTime(date, timeZone))
}
