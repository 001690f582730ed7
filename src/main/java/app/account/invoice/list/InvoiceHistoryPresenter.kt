/*
 * Builds the invoice history screen's streams from one data source factory: a paged invoice list,
 * plus loading and empty flags taken from whichever data source the factory emits. reload
 * invalidates the current source, after which the paging library obtains a new one from the
 * factory. isLogged checks only the session's temporary user.
 */
package app.account.invoice.list

import androidx.paging.PagedList
import androidx.paging.RxPagedListBuilder
import app.analytics.setup.UserSessionManager
import br.com.bramelor.data.Invoice
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class InvoiceHistoryPresenter(val userSessionManager: UserSessionManager, val dataSourceFactory: InvoiceHistoryDataSourceFactory) {

    private val disposable = CompositeDisposable()
    val loadingFlowable: Flowable<Boolean>
    val emptyFlowable: Flowable<Boolean>
    val invoiceFlowable: Flowable<PagedList<Invoice>>

    init {
        // Pages hold 40 items with an 80-item initial hint and no placeholders, so the list
        // contains only invoices that have already loaded.
        val config = PagedList.Config.Builder()
            .setPageSize(40)
            .setInitialLoadSizeHint(80)
            .setEnablePlaceholders(false)
            .build()
        // flatMap subscribes to the flags of each source as the factory emits it, and merges them
        // all into one stream.
        loadingFlowable = dataSourceFactory.dataSource
            .flatMap(LoadingFlowableMapper)
        emptyFlowable = dataSourceFactory.dataSource
            .flatMap(EmptyFlowableMapper)
        // Paging starts at position 0, which loadInitial receives as requestedStartPosition.
        invoiceFlowable = RxPagedListBuilder<Int, Invoice>(dataSourceFactory, config)
            .setInitialLoadKey(0)
            .buildFlowable(BackpressureStrategy.BUFFER)
    }

    private object LoadingFlowableMapper : Function<InvoiceHistoryDataSource, Flowable<Boolean>> {
        override fun apply(it: InvoiceHistoryDataSource) = it.loadingFlowable
    }

    private object EmptyFlowableMapper : Function<InvoiceHistoryDataSource, Flowable<Boolean>> {
        override fun apply(it: InvoiceHistoryDataSource) = it.emptyFlowable
    }

    /**
     * Any non-null temporary user counts as logged in.
     */
    fun isLogged() = userSessionManager.temporaryUser != null

    fun reload() {
        // Only the current source is invalidated (take(1)); the factory then makes a new one.
        val subscription = dataSourceFactory.dataSource
            .take(1)
            .subscribe(DataSourceInvalidator, ReloadErrorLogger)
        disposable.add(subscription)
    }

    /**
     * Invalidating the source makes the built PagedList flowable emit a new list backed by a fresh
     * source.
     */
    private object DataSourceInvalidator: Consumer<InvoiceHistoryDataSource> {
        override fun accept(it: InvoiceHistoryDataSource) {
            it.invalidate()
        }

    }

    private object ReloadErrorLogger: Consumer<Throwable> {
        override fun accept(it: Throwable) {
            it.printStackTrace()
        }

    }
}
