/*
 * Formats millisecond durations as text, and dates in a fixed Portuguese pattern with a time zone
 * offset.
 */
package app.extensions

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

@SuppressLint("DefaultLocale")
fun formatDuration(millis: Long, format: String, forceDays: Boolean): String {
    val days = TimeUnit.MILLISECONDS.toDays(millis)
    val hours = TimeUnit.MILLISECONDS.toHours(millis)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
    // These are the remainders after whole days and whole hours: for 90,061,000 ms days is 1,
    // hours 25 and minutes 1501, giving computedHours 1 and computedMinutes 1.
    val computedHours = TimeUnit.MILLISECONDS.toHours(millis) - TimeUnit.DAYS.toHours(days)
    val computedMinutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours)

    // format must take three integers in the order days, hours, minutes; otherwise the output is
    // zero-padded, so 3,900,000 ms gives 01h05.
    if (days > 0 || forceDays) {
        return String.format(format, days, computedHours, computedMinutes)
    }

    return String.format("%02dh%02d", computedHours, computedMinutes)
}


fun formatDurationCompact(millis: Long): String {
    val days = TimeUnit.MILLISECONDS.toDays(millis)
    val hours = TimeUnit.MILLISECONDS.toHours(millis)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
    val computedHours = TimeUnit.MILLISECONDS.toHours(millis) - TimeUnit.DAYS.toHours(days)
    val computedMinutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours)
    var result = ""
    result += if (days > 0) "$days" + "d "
    else ""
    result += if (computedHours > 0) "$computedHours" + "h "
    else ""
    result += if (computedMinutes > 0) "${computedMinutes}m"
    else ""

    // Zero parts are dropped, so 3,600,000 ms gives "1h " with a trailing space, and anything
    // under a minute gives 0m.
    return if (result.isEmpty()) "0m"
    else result
}

fun formatMillisBrazilian(millis: Long): String {
    val dateTime = Date(millis)

    return dateTime.brazilianFullDateTimeFormat()
}

fun Date.brazilianFullDateTimeFormat(): String = SimpleDateFormat("dd/MM/yyyy 'às' HH:mm:ss ZZ").format(this)
