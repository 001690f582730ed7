/*
 * Error handler for the resumed activity's location subscription; it only prints the stack trace.
 */
package app.di.context

import io.reactivex.functions.Consumer

class LocationErrorConsumer : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        e.printStackTrace()
    }

    companion object {
        val instance = LocationErrorConsumer()
    }
}
