/*
 * Supplies invoices to the paging library by position, fetching each page from getInvoices with a
 * start position and a size. Only loadInitial drives the loading and empty processors, which the
 * two flowables expose; loadRange just delivers its pages. Every request subscription is collected
 * in one CompositeDisposable. On error the handlers only log, and the paging callback is not
 * called.
 */
package app.account.invoice.list

import androidx.paging.PositionalDataSource
import app.extensions.backgroundThenMain
import app.extensions.mapOrHandleError
import app.log.AppLog
import br.com.bramelor.data.Invoice
import br.com.bramelor.data.InvoiceHistory
import br.com.bramelor.data.BramelorService
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.processors.PublishProcessor

class InvoiceHistoryDataSource(val api: BramelorService) : PositionalDataSource<Invoice>() {

    private val disposable = CompositeDisposable()
    private val loadingProcessor = PublishProcessor.create<Boolean>()
    private val emptyProcessor = PublishProcessor.create<Boolean>()

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<Invoice>) {
        // Uses pageSize rather than the initial load hint, so with the presenter's config the
        // first request asks for 40 invoices, not 80.
        val loadSize = params.pageSize
        // Published before the request starts, so only subscribers already attached see it.
        loadingProcessor.onNext(true)
        val subscription = api.getInvoices(params.requestedStartPosition, loadSize)
            .mapOrHandleError()
            .map(InitialInvoiceMapper)
            .backgroundThenMain()
            .subscribe({
                loadingProcessor.onNext(false)
                // The empty flag reflects only the first page; later ranges never publish to it.
                emptyProcessor.onNext(it.isEmpty())
                callback.onResult(it, params.requestedStartPosition, it.size)
            }, {
                loadingProcessor.onNext(false)
                InitialLoadErrorHandler.accept(it)
            })
        disposable.add(subscription)
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<Invoice>) {
        val loadSize = params.loadSize
        val requestedStartPosition = params.startPosition
        val subscription = api.getInvoices(requestedStartPosition, loadSize)
            .mapOrHandleError()
            .map(RangeInvoiceMapper)
            .backgroundThenMain()
            .subscribe(RangeResultCallback(callback), RangeLoadErrorHandler)
        disposable.add(subscription)
    }

    /**
     * Both processors are exposed as Flowable, so callers can observe them but cannot push values.
     */
    val loadingFlowable: Flowable<Boolean> get() = loadingProcessor

    val emptyFlowable: Flowable<Boolean> get() = emptyProcessor

    /**
     * Both mappers only unwrap the invoice list from the service response.
     */
    private object InitialInvoiceMapper : Function<InvoiceHistory, List<Invoice>> {
        override fun apply(it: InvoiceHistory) = it.invoices
    }

    private object InitialLoadErrorHandler: Consumer<Throwable> {
        override fun accept(it: Throwable) {
            it.printStackTrace()
            AppLog.logInfo("InvoicePaging", "Error loading initial list")
        }
    }

    private object RangeInvoiceMapper : Function<InvoiceHistory, List<Invoice>> {
        override fun apply(it: InvoiceHistory) = it.invoices
    }

    /**
     * A class rather than an object because it must hold the callback for one specific range
     * request.
     */
    private class RangeResultCallback(private val callback: LoadRangeCallback<Invoice>) : Consumer<List<Invoice>> {
        override fun accept(it: List<Invoice>) {
            callback.onResult(it)
        }
    }

    private object RangeLoadErrorHandler : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            it.printStackTrace()
            AppLog.logInfo("InvoicePaging", "Error loading initial list")
        }
    }
}
