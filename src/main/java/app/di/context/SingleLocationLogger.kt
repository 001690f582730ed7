/*
 * Logs the true settings answer in requestLocation(false) just before periodic updates are
 * started.
 */
package app.di.context

import app.log.AppLog
import io.reactivex.functions.Consumer

class SingleLocationLogger : Consumer<Boolean> {

    override fun accept(it: Boolean?) {
        AppLog.logInfo("LOC", "single location $it")
    }

    companion object {
        val instance = SingleLocationLogger()
    }
}
