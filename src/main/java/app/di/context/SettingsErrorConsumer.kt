/*
 * Error handler for the settings subscription in requestLocation(true); it only prints the stack
 * trace.
 */
package app.di.context

import io.reactivex.functions.Consumer

class SettingsErrorConsumer : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        e.printStackTrace()
    }

    companion object {
        val instance = SettingsErrorConsumer()
    }
}
