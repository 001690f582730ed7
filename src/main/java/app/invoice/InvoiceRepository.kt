/*
 * Fetches the first page of invoices from the service as a shared Flowable of lists, and derives
 * from it whether any invoice is pending.
 */
package app.invoice

import app.extensions.mapOrHandleError
import app.extensions.runOnBackground
import br.com.bramelor.data.Invoice
import br.com.bramelor.data.StatusInvoice
import br.com.bramelor.data.BramelorService
import io.reactivex.Single

class InvoiceRepository(val api: BramelorService) {

    fun getInvoices() = api.getInvoices(0, 10)
            .mapOrHandleError()
            .runOnBackground()
            .map { it.invoices }
            .toFlowable()
            .share()

    /**
     * singleOrError turns the shared stream back into a Single, failing if it completes empty or
     * emits more than one list.
     */
    fun hasRecentPending(): Single<Boolean> = this.getInvoices().map { it.hasPendingInvoices() }.singleOrError()

    private fun List<Invoice>.hasPendingInvoices() = this.filter { it.status == StatusInvoice.PENDING }.any()
}
