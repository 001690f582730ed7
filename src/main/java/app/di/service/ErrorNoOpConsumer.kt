package app.di.service

import io.reactivex.functions.Consumer

/**
 * Stops errors on the error stream itself from reaching the global handler.
 */
object ErrorNoOpConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        // Errors are ignored here.
    }
}
