/*
 * Fills one invoice list row from an Invoice. A three-way status choice sets the colours,
 * background, status label, PJ badge and right-hand view. Shared steps then set the title, price,
 * icon and two description lines from the invoice type, the amount, and either the pipe-separated
 * label or the ride. All views come from the row's findCachedView. Each status branch sets the
 * status label and PJ badge visibility both ways, so an earlier bind of the same row does not
 * carry over.
 */
package app.invoice.detail

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ids.ViewIds
import app.extensions.formatDuration
import app.extensions.gone
import app.extensions.setStyle
import app.extensions.strikeThrough
import app.extensions.visible
import app.format.CurrencyFormatter
import br.com.bramelor.R
import br.com.bramelor.data.Invoice
import br.com.bramelor.data.InvoiceType
import br.com.bramelor.data.StatusInvoice
import java.text.MessageFormat
import java.text.SimpleDateFormat

/**
 * Only finance is kept as a property. The context argument is a plain constructor parameter, so
 * inside bind the name context resolves to the row view's own context through with(view).
 */
class InvoiceItemBinder(context: Context, val finance: CurrencyFormatter) {

    /**
     * Every view is cast straight to TextView or ImageView, so a layout whose view for one of
     * these ids has another type fails with a ClassCastException.
     */
    fun bind(view: InvoiceRowView, invoice: Invoice) {
        with(view) {
            val status = invoice.status

            when {
                // PJ is tested before status, so a PJ invoice never shows the status label
                // whatever its status. Its badge and price turn gray when cancelled and blue
                // otherwise.
                invoice.isPJ -> {
                    (findCachedView(ViewIds.labelStatus) as TextView).visibility = View.GONE
                    with(findCachedView(ViewIds.pjIndicator) as TextView) {
                        visibility = View.VISIBLE
                        background = ContextCompat.getDrawable(
                                view.context, if (invoice.isCancelled) R.drawable.rounded_gray
                                              else R.drawable.rounded_blue)
                    }

                    // The right-hand view is made visible only in the open-status branch below.
                    findCachedView(ViewIds.rightView).visibility = View.GONE
                    (findCachedView(ViewIds.priceInvoice) as TextView).setTextColor(
                            ContextCompat.getColor(context,
                                    if (invoice.isCancelled) R.color.gray_text_secondary
                                    else R.color.windows_blue))
                }

                (status?.isOpen == true) -> {
                    (findCachedView(ViewIds.labelStatus) as TextView).visibility = View.VISIBLE
                    (findCachedView(ViewIds.pjIndicator) as TextView).visibility = View.GONE

                    background = rippleGray
                    findCachedView(ViewIds.rightView).visibility = View.VISIBLE

                    // Among open statuses, only PROCESSING gets its own label text; every open
                    // status shares the orange label and price colour.
                    if (StatusInvoice.PROCESSING == invoice.status) {
                        (findCachedView(ViewIds.labelStatus) as TextView).setText(R.string.txt_status_processing_invoice)
                    } else {
                        (findCachedView(ViewIds.labelStatus) as TextView).setText(R.string.txt_status_open_invoice)
                    }
                    (findCachedView(ViewIds.labelStatus) as TextView).setTextColor(orange)
                    (findCachedView(ViewIds.priceInvoice) as TextView).setTextColor(orange)
                }

                else -> {
                    (findCachedView(ViewIds.labelStatus) as TextView).visibility = View.VISIBLE
                    (findCachedView(ViewIds.pjIndicator) as TextView).visibility = View.GONE

                    background = rippleWhite
                    findCachedView(ViewIds.rightView).visibility = View.GONE

                    // This branch takes every invoice that is neither PJ nor open, including one
                    // with a null status. UNPAID and CANCELLED are grayed out, and any other
                    // status, null included, is shown as paid.
                    if (invoice.status in arrayOf(StatusInvoice.UNPAID, StatusInvoice.CANCELLED)) {
                        (findCachedView(ViewIds.labelStatus) as TextView)
                                .setTextColor(ContextCompat.getColor(context, R.color.gray_text_secondary))
                        (findCachedView(ViewIds.priceInvoice) as TextView)
                                .setTextColor(ContextCompat.getColor(context, R.color.gray_text_secondary))

                        if (status == StatusInvoice.CANCELLED) {
                            // The last transaction date, formatted with standard_pattern_date,
                            // stands for the cancellation date. When that date is null, the label
                            // falls back to the plain cancelled text.
                            val cancellationDate = invoice.getLastTransactionDate(context.getString(R.string.standard_pattern_date))
                            (findCachedView(ViewIds.labelStatus) as TextView).text =
                                    cancellationDate?.let {
                                        String.format(context.getString(R.string.cancelled_at), it)
                                                ?: context.getString(R.string.cancelled)
                                    } ?: context.getString(R.string.cancelled)
                        } else if (status == StatusInvoice.UNPAID) {
                            (findCachedView(ViewIds.labelStatus) as TextView)
                                    .text = context.getString(R.string.unpaid)
                        }
                    } else {
                        (findCachedView(ViewIds.labelStatus) as TextView).setTextColor(textLink)
                        (findCachedView(ViewIds.priceInvoice) as TextView).setTextColor(textLink)
                        val paidDate = invoice.getLastTransactionDate(context.getString(R.string.standard_pattern_date))
                        (findCachedView(ViewIds.labelStatus) as TextView)
                                .text = paidDate?.let {
                                    val order = context.getString(R.string.paid_at)
                                    // paid_at is used as a MessageFormat pattern with the date as
                                    // its only argument. With no date, the label is left empty.
                                    MessageFormat.format(order, paidDate)
                                } ?: ""
                    }
                }
            }

            // The type's label resource gives the title. Every type except MONTHLY_PAYMENT, a null
            // type included, has that title combined with usageId through title_invoice_item.
            var tag = invoice.type?.label?.let { view.resources.getString(it) }
            if (invoice.type != InvoiceType.MONTHLY_PAYMENT)
                tag = String.format(view.resources.getString(R.string.title_invoice_item), tag, invoice.usageId.toString())

            (findCachedView(ViewIds.titleInvoice) as TextView).apply {
                text = tag
                setStyle(if (invoice.isCancelled) R.style.TextAppearance_Invoices_Title_Cancelled
                else R.style.TextAppearance_Invoices_Title)
            }

            (findCachedView(ViewIds.priceInvoice) as TextView).apply {
                // amountTotal is in cents, as on the detail screen; formatCents adds the symbol.
                text = finance.formatCents(invoice.amountTotal)
                strikeThrough(invoice.isCancelled)
            }

            (findCachedView(ViewIds.imageInvoice) as ImageView).setImageDrawable(
                    invoice.type?.image?.let { view.context.getDrawable(it) })

            val label = invoice.label
            // The label is split on literal '|' characters, and trailing empty parts are dropped.
            // For example, "A|B||" gives two parts, so the whole raw label goes on the first line
            // and the second line is hidden. A null label falls through to the ride details.
            val labelParts = label?.split("\\|".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
            // A label of four parts fills both description lines, two parts each
            if (labelParts != null && labelParts.size == 4) {
                (findCachedView(ViewIds.descriptionCarInvoice) as TextView)
                        .text = "${labelParts[0].trim { it <= ' ' }} | ${labelParts[1].trim { it <= ' ' }}"
                (findCachedView(ViewIds.descriptionDateInvoice) as TextView)
                        .text = "${labelParts[2].trim { it <= ' ' }} | ${labelParts[3].trim { it <= ' ' }}"
                (findCachedView(ViewIds.descriptionDateInvoice) as TextView).visible()
            } else if (labelParts != null) {
                (findCachedView(ViewIds.descriptionCarInvoice) as TextView).text = label
                (findCachedView(ViewIds.descriptionDateInvoice) as TextView).text = ""
                (findCachedView(ViewIds.descriptionDateInvoice) as TextView).gone()
            } else {
                // Without a label, the ride fills both lines. When there is no ride either, both
                // lines keep whatever text and visibility they already had.
                invoice.ride?.let {

                    // A missing car or model leaves the vehicle name empty.
                    val vehicleName = it.car?.vehicleModel?.name ?: ""
                    val licensePlate = it.car?.displayPlate


                    (findCachedView(ViewIds.descriptionCarInvoice) as TextView).text =
                            String.format("%s | %s", vehicleName, licensePlate)

                    // The fixed day/month/year pattern here is separate from
                    // standard_pattern_date, which the status dates above use.
                    val formatterDate = SimpleDateFormat("dd/MM/yyyy")
                    val date = formatterDate.format(invoice.date)
                    // The ride duration is in milliseconds, and a missing begin or end counts as
                    // 0. For example, a ride from 10:00 to 11:30 on the same day gives 5,400,000
                    // ms.
                    val diff = (it.endDateTime?.time ?: 0L) - (it.beginDateTime?.time ?: 0L)
                    // The duration is rendered with a days/hours/minutes pattern and goes before
                    // the date on the second line.
                    val timeInMinutes = formatDuration(diff, "%01dd %01dh %01dm", true)

                    (findCachedView(ViewIds.descriptionDateInvoice) as TextView).let {
                        it.text = String.format("%s | %s", timeInMinutes, date)
                        // The second line is shown again because the raw-label branch may have
                        // hidden it. After all three branches, both lines get the cancelled or
                        // normal text styles.
                        it.visible()
                    }
                }
            }

            (findCachedView(ViewIds.descriptionDateInvoice) as TextView).setStyle(
                    if (invoice.isCancelled) R.style.TextAppearance_Invoices_Cancelled
                    else R.style.TextAppearance_Invoices)
            (findCachedView(ViewIds.descriptionCarInvoice) as TextView).setStyle(
                    if (invoice.isCancelled) R.style.TextAppearance_Invoices_Description_Cancelled
                    else R.style.TextAppearance_Invoices_Description)
        }
    }
}
