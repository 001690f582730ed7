/*
 * Loads one page of notifications from BramelorService and reports it to a NotificationContract
 * view, turning loading off on both success and error. Every subscription goes into one
 * CompositeDisposable, so clear() should be called when the view goes away to stop pending
 * callbacks.
 */
package app.notification.list

import app.extensions.backgroundThenMain
import app.extensions.mapOrHandleError
import br.com.bramelor.data.NotificationResult
import br.com.bramelor.data.BramelorService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class NotificationPresenter(val api: BramelorService) {
    private val disposable = CompositeDisposable()

    fun listNotifications(from: Int, size: Int, view: NotificationContract) {
        view.showLoading(true)
        val subscription = api.getNotifications(from, size)
            .mapOrHandleError()
            .backgroundThenMain()
            .subscribe({
                view.showLoading(false)
                view.showNotifications(it)
            }, {
                view.showLoading(false)
                view.showError(it)
            })
        subscription.addTo(disposable)
    }

    fun clear() {
        // Unlike dispose(), clear() leaves the container usable, so listNotifications still works
        // after it.
        disposable.clear()
    }

    interface NotificationContract {
        fun showLoading(loading: Boolean)
        fun showNotifications(result: NotificationResult)
        fun showError(error: Throwable)
    }
}
