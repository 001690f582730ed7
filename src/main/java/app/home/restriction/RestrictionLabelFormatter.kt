/*
 * Picks a car's restriction label: the suspended text or "today" for a day marked TODAY, or else a
 * weekday name from the weekdays string array.
 */
package app.home.restriction

import android.content.Context
import br.com.bramelor.R
import br.com.bramelor.data.Car
import br.com.bramelor.data.RestrictionDay

/**
 * Returns a Day for Restriction
 */
internal class RestrictionLabelFormatter(private val context: Context) {

    fun getRestrictionLabel(car: Car, showSuspended: Boolean): String {
        if (car.restrictionDay === RestrictionDay.TODAY) {
            return if (showSuspended && isSuspended(car)) {
                context.getString(R.string.suspended)
            } else {
                context.getString(R.string.txt_today)
            }
        }
        // The weekday name is picked by the car's position in RestrictionDay.weekdays, so that
        // list and the string array must be in the same order.
        return context.resources.getStringArray(R.array.weekdays)[RestrictionDay.weekdays.indexOf(car.restrictionDay)]
    }

    private fun isSuspended(car: Car) = car.isSuspendedRestrictionDay
}
