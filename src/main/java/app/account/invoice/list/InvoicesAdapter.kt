package app.account.invoice.list

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.invoice.detail.InvoiceDetailItemPresenter
import app.invoice.detail.InvoiceItemBinder
import app.invoice.detail.InvoiceRowView
import br.com.bramelor.data.Invoice
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

/**
 * The paged invoice history. Rows are bound by [InvoiceItemBinder] with the amounts formatted as
 * on the invoice screen; a tapped invoice is emitted by [selectedInvoiceFlowable].
 */
class InvoicesAdapter(
    private val itemPresenter: InvoiceDetailItemPresenter
) : PagedListAdapter<Invoice, InvoicesAdapter.InvoiceViewHolder>(InvoiceDiff) {

    class InvoiceViewHolder(val rowView: InvoiceRowView) : RecyclerView.ViewHolder(rowView)

    private val selectedInvoiceProcessor = PublishProcessor.create<Invoice>()

    /**
     * Made on the first bind from that row's context, then reused for every later row.
     */
    private var binder: InvoiceItemBinder? = null

    /** Tapped invoices; nothing is replayed to a later subscriber. */
    fun selectedInvoiceFlowable(): Flowable<Invoice> = selectedInvoiceProcessor

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceViewHolder {
        val holder = InvoiceViewHolder(InvoiceRowView(parent.context))
        holder.rowView.setOnClickListener {
            // The position is read at tap time; a row still waiting for its page has no invoice.
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                getItem(position)?.let { selectedInvoiceProcessor.onNext(it) }
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: InvoiceViewHolder, position: Int) {
        // A placeholder row, whose page is not loaded yet, is left unbound until its invoice
        // arrives.
        val invoice = getItem(position) ?: return
        val binder = binder ?: InvoiceItemBinder(holder.rowView.context, itemPresenter.financeUtils)
            .also { binder = it }
        binder.bind(holder.rowView, invoice)
    }

    private object InvoiceDiff : DiffUtil.ItemCallback<Invoice>() {
        /**
         * The same id means the same invoice, so a changed invoice is rebound in place rather than
         * removed and inserted.
         */
        override fun areItemsTheSame(oldItem: Invoice, newItem: Invoice) = oldItem.id == newItem.id

        /**
         * The row is rebound only when Invoice equality reports a difference.
         */
        override fun areContentsTheSame(oldItem: Invoice, newItem: Invoice) = oldItem == newItem
    }
}
