/*
 * Logs every notification of the settings stream in requestLocation(true), including false answers
 * that the filter then drops.
 */
package app.di.context

import app.log.AppLog
import io.reactivex.Notification
import io.reactivex.functions.Consumer

class SingleSettingsLogger : Consumer<Notification<Boolean>> {

    override fun accept(settings: Notification<Boolean>?) {
        AppLog.logInfo("LOC", "settings single $settings")
    }

    companion object {
        val instance = SingleSettingsLogger()
    }
}
