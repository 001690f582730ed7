/*
 * Logs each settings answer that getRequestLocationSettings emits, whether from the check or from
 * the dialog.
 */
package app.di.context

import app.log.AppLog
import io.reactivex.functions.Consumer

class LocationSettingsLogger : Consumer<Boolean> {

    override fun accept(b1: Boolean?) {
        AppLog.logInfo("LOC", "next $b1")
    }

    companion object {
        val instance = LocationSettingsLogger()
    }
}
