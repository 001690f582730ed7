package app.account.invoice.list

import androidx.paging.DataSource
import br.com.bramelor.data.BramelorService
import br.com.bramelor.data.Invoice
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

/**
 * Makes the paged data sources of the invoice history (pages of getInvoices, keyed by position).
 * Paging asks for a new source after each invalidate; [dataSource] emits every source made, and
 * the current one to a new subscriber, so its loading and empty states can be followed.
 */
class InvoiceHistoryDataSourceFactory(private val api: BramelorService) : DataSource.Factory<Int, Invoice>() {

    /**
     * A BehaviorProcessor keeps the latest source, so a subscriber arriving after create still
     * gets the current one.
     */
    private val dataSourceProcessor = BehaviorProcessor.create<InvoiceHistoryDataSource>()

    val dataSource: Flowable<InvoiceHistoryDataSource>
        get() = dataSourceProcessor

    /**
     * Every call makes a new source, which then replaces the previous one as current.
     */
    override fun create(): DataSource<Int, Invoice> =
        InvoiceHistoryDataSource(api).also { dataSourceProcessor.onNext(it) }
}
