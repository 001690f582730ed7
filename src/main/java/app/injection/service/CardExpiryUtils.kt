/*
 * Splits a card expiry string of the form month/year into its two parts, and widens a two-digit
 * year to four digits.
 */
package app.injection.service

import java.text.SimpleDateFormat

object CardExpiryUtils {

    fun getExpiryYear(expiryDate: String?): String? {
        // Process year input
        expiryDate?.let {
            val expiryYear = it.substringAfter("/")
            // SimpleDateFormat places a two-digit year in a century window around today, so
            // "12/27" yields "2027"; a non-numeric year makes parse throw ParseException.
            val format = SimpleDateFormat("yy")
            val parsedDate = format.parse(expiryYear)
            val formattedDate = SimpleDateFormat("yyyy").format(parsedDate)
            return formattedDate
        }
        return null
    }

    fun getExpiryMonth(expiryDate: String?): String? {
        // Process month input
        return expiryDate?.substringBefore("/")
    }

}
