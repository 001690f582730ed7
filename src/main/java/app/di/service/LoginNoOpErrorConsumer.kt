package app.di.service

import io.reactivex.functions.Consumer

/**
 * Placeholder so the auth stream has an error handler; errors reach the UI through
 * errorObservable.
 */
object LoginNoOpErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        // Errors are ignored here.
    }
}
