/*
 * Logs every notification (next, error or completion) of the settings stream in
 * requestLocation(false) before its first answer is taken.
 */
package app.di.context

import app.log.AppLog
import io.reactivex.Notification
import io.reactivex.functions.Consumer

class MultipleSettingsLogger : Consumer<Notification<Boolean>> {

    override fun accept(settings: Notification<Boolean>?) {
        AppLog.logInfo("LOC", "settings multiple $settings")
    }

    companion object {
        val instance = MultipleSettingsLogger()
    }
}
