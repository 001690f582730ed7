/*
 * Rejects the invalidLocation placeholder, compared with equals, so it cannot reach
 * locationFlowable subscribers or overwrite location.
 */
package app.di.context

import android.location.Location
import io.reactivex.functions.Predicate

class NotDefaultLocationFilter : Predicate<Location> {

    override fun test(it: Location): Boolean = it != LocationController.invalidLocation

    companion object {
        val instance = NotDefaultLocationFilter()
    }
}
