/*
 * Formats a Date as day/month/year text in the Brazil/East time zone, using SimpleDateFormat
 * instances held by each formatter.
 */
package app.format

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class BrazilDateFormatter {

    private val ddMMyyyy: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy").also {
        it.timeZone = TimeZone.getTimeZone("Brazil/East")
    }

    private val datetimeFormat: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm").also {
        it.timeZone = TimeZone.getTimeZone("Brazil/East")
    }

    fun formatDate(date: Date) = ddMMyyyy.format(date)
}
