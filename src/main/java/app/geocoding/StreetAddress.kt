package app.geocoding

import android.content.Context
import android.location.Address
import br.com.bramelor.R

/**
 * Formats an [Address] to street level.
 * returns thoroughfare, subthoroughfare.
 * Fallback to [Address.getAddressLine]
 * Fallback to [R.string.address_not_available]
 */
fun Address.getStreetAddress(context: Context): String {
    // A present thoroughfare wins even if the address lines hold more; a missing house number is
    // replaced by a placeholder string, never left null.
    return if (this.thoroughfare != null) {
        return String.format(
            context.getString(R.string.street_format), this.thoroughfare,
            this.subThoroughfare
                ?: context.getString(R.string.subthroughfare_not_available)
        )
    } else {
        // maxAddressLineIndex is -1 when there are no lines, so index 0 is read only when it
        // exists.
        if (this.maxAddressLineIndex >= 0) {
            this.getAddressLine(0)
        } else {
            context.getString(R.string.address_not_available)
        }
    }
}
