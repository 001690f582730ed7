/*
 * Gives the milliseconds elapsed since a date, or -1 for null.
 */
package app.extensions

import org.joda.time.DateTime
import java.util.Date

fun millisSince(date: Date?): Long {
    return date?.let {
        DateTime.now().millis - it.time
    } ?: -1
}
