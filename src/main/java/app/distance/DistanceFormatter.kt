/*
 * Builds localized distance labels from string resources, either for kilometer values or for meter
 * values that switch to kilometers at 1000.
 */
package app.distance

import android.content.Context
import br.com.bramelor.R
import java.text.NumberFormat
import java.util.Locale

class DistanceFormatter {

    companion object {

        private val metersByKilometers = 1000F

        fun formatKilometers(kilometers: Double, context: Context): String {

            // Uses the default locale with at most one decimal, for example 3.0 gives "3" and 2.46
            // gives "2.5".
            val formatter = NumberFormat.getInstance(Locale.getDefault())
            formatter.minimumFractionDigits = 0
            formatter.maximumFractionDigits = 1

            val formattedKilometers = formatter.format(kilometers)

            return String.format(context.getString(R.string.distance_in_km_short),
                    formattedKilometers)

        }

        fun formatDistance(distance: Float, context: Context): String {

            val formattedDistance: String

            // Kilometers are truncated, so 1999 meters gives 1 km and 999.9 gives 999 m.
            if (distance >= metersByKilometers) {
                formattedDistance = String.format(context.getString(R.string.distance_in_km),
                        (distance / metersByKilometers).toInt())
            } else {
                formattedDistance = String.format(context.getString(R.string.distance_in_meters),
                        distance.toInt())
            }

            return formattedDistance
        }

    }

}
