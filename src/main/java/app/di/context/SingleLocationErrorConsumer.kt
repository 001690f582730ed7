/*
 * Error handler for the settings chain of requestLocation(false); it only prints the stack trace.
 */
package app.di.context

import io.reactivex.functions.Consumer

class SingleLocationErrorConsumer : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        e.printStackTrace()
    }

    companion object {
        val instance = SingleLocationErrorConsumer()
    }
}
