/*
 * Turns an Invoice into screen state for an invoice detail page and styles each of its rows.
 * bindInvoice stores the invoice, builds the ordered row list, sets the title, car and rating
 * sections and chooses payment visibility, all through InvoiceDetailContract. bindInvoiceItem then
 * styles one DetailItem at a time through InvoiceDetailItemContract, reading the stored invoice,
 * so bindInvoice must run first.
 */
package app.invoice.detail

import android.content.Context
import app.account.payment.CardLabelFormatter
import app.account.payment.CardBrand
import app.analytics.setup.UserSessionManager
import app.format.BrazilDateFormatter
import app.format.CurrencyFormatter
import app.invoice.detail.InvoiceDetailItemType.CANCELLED
import app.invoice.detail.InvoiceDetailItemType.CREDIT
import app.invoice.detail.InvoiceDetailItemType.Companion.fromInvoiceItemType
import app.invoice.detail.InvoiceDetailItemType.PAID
import app.invoice.detail.InvoiceDetailItemType.PENDING
import app.invoice.detail.InvoiceDetailItemType.TOTAL
import br.com.bramelor.R
import br.com.bramelor.R.style.InvoiceItem_Title
import br.com.bramelor.R.style.InvoiceItem_Title_Total
import br.com.bramelor.R.style.InvoiceItem_Title_Total_Cancelled
import br.com.bramelor.R.style.InvoiceItem_Value
import br.com.bramelor.R.style.InvoiceItem_Value_Cancelled
import br.com.bramelor.R.style.InvoiceItem_Value_Credit
import br.com.bramelor.R.style.InvoiceItem_Value_Pending
import br.com.bramelor.data.CardWrapper
import br.com.bramelor.data.Invoice
import br.com.bramelor.data.InvoiceType
import br.com.bramelor.data.InvoiceType.RIDE
import br.com.bramelor.data.InvoiceType.SERVICE
import br.com.bramelor.data.Rating
import br.com.bramelor.data.StatusInvoice
import java.math.BigDecimal

class InvoiceDetailItemPresenter(
    val financeUtils: CurrencyFormatter,
    val dateFormatHelper: BrazilDateFormatter,
    val userSessionManager: UserSessionManager
) {
    /**
     * Set by bindInvoice; reading it earlier, as bindInvoiceItem does, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var invoice: Invoice
    /**
     * Read once from the session at construction; only updateCard changes it afterwards.
     */
    var card: CardWrapper? = userSessionManager.mainCard

    interface InvoiceDetailContract {
        val context: Context

        fun setTitle(title: String)
        fun setContentVisible(visible: Boolean)
        fun setCarSectionVisible(visible: Boolean)

        fun setCarInfo(
            carDescription: String,
            address: String,
            startTime: String,
            endTime: String
        )

        fun setRating(showRatePrompt: Boolean, showRated: Boolean, ratingValue: Float?)
        fun setPjAndCancelled(isPj: Boolean, isCancelled: Boolean)
        fun setItems(items: List<DetailItem>)
        fun setPaymentVisible(visible: Boolean)
        fun setGooglePayVisible(visible: Boolean)
        fun reset()
        fun setCardInfo(cardIcon: Int, cardLabel: String)
    }

    interface InvoiceDetailItemContract {
        fun setStyles(titleStyle: Int, valueStyle: Int)
        fun setTitleAndValue(title: String, value: String)
        fun setPaymentInfo(cardIcon: Int?, cardLabel: String?, paidDate: String?)
        fun setStrikeThrough(strikeThrough: Boolean)

        val viewContext: Context
    }

    /**
     * Sets payment visibility before the card info; the card's brand string picks a CardBrand
     * whose drawable becomes the icon, and the label is built with the view's context.
     */
    fun updateCard(card: CardWrapper, showPayment: Boolean, view: InvoiceDetailContract) {
        this.card = card

        view.setPaymentVisible(showPayment)

        val cardType = CardBrand.findByBrand(card.brand)
        val cardLabel = CardLabelFormatter.buildCardLabel(card, view.context)
        view.setCardInfo(cardType.drawable, cardLabel)
    }

    fun updateRatingContainer(
        view: InvoiceDetailContract,
        type: InvoiceType,
        rating: Rating?,
        isRatable: Boolean
    ) {
        // Example: a ratable RIDE with no rating gives prompt true, rated false, value null; a
        // RIDE rated 4.0 gives prompt false, rated true, 4.0; any other type hides both.
        view.setRating(
            type == RIDE && isRatable && rating == null,
            type == RIDE && rating != null,
            rating?.rating
        )
    }

    /**
     * Rows are added in a fixed order: invoice items, the total, paid transactions, cancelled
     * transactions, then at most one open-balance row.
     */
    fun bindInvoice(invoice: Invoice, view: InvoiceDetailContract) {
        this.invoice = invoice

        val context = view.context

        val items = mutableListOf<DetailItem>()

        // A null item list adds nothing; each item's charged cents are formatted and its type
        // mapped to DEBT or CREDIT.
        invoice.invoiceItems?.map {
            DetailItem(it.label, financeUtils.formatCents(it.charged), fromInvoiceItemType(it.type))
        }?.let {
            items.addAll(it)
        }

        items.add(
            DetailItem(
                context.getString(R.string.txt_total),
                financeUtils.formatCents(invoice.amountTotal),
                TOTAL
            )
        )

        // A null amount is shown as zero; a transaction with both isPaid and isCancelled set
        // yields one row in each group.
        invoice.transactions?.let { transactions ->

            transactions.filter { it.isPaid }.map {
                PaidCardInvoice(
                    financeUtils.formatCents(it.amount ?: BigDecimal.ZERO),
                    it.date,
                    it.card
                )
            }.let {
                items.addAll(it)
            }

            transactions.filter { it.isCancelled }.map {
                CancelledCardInvoice(
                    financeUtils.formatCents(it.amount ?: BigDecimal.ZERO),
                    it.date,
                    it.card
                )
            }.let {
                items.addAll(it)
            }
        }

        // Only PENDING and PROCESSING add a row; both show amountPending with the PENDING type but
        // different labels.
        when (invoice.status) {
            StatusInvoice.PENDING ->
                items.add(
                    DetailItem(
                        context.getString(R.string.txt_status_open_invoice),
                        financeUtils.formatCents(invoice.amountPending),
                        PENDING
                    )
                )

            StatusInvoice.PROCESSING ->
                items.add(
                    DetailItem(
                        context.getString(R.string.txt_status_processing_invoice),
                        financeUtils.formatCents(invoice.amountPending),
                        PENDING
                    )
                )

            else ->
                Unit
        }

        view.setItems(items)

        val ride = invoice.ride
        val car = ride?.car
        val vehicleModel = car?.vehicleModel

        val title = invoice.type?.let { context.getString(it.label) } ?: ""
        // Every type except MONTHLY_PAYMENT, null included, fills the format string with the label
        // (empty for a null type) and usageId; MONTHLY_PAYMENT shows the label alone.
        view.setTitle(
            if (invoice.type != InvoiceType.MONTHLY_PAYMENT) {
                context.getString(R.string.title_invoice_detail)
                    .format(title, invoice.usageId)
            } else {
                title
            }
        )

        // The car section needs a non-SERVICE invoice with a ride, a car and a vehicle model; any
        // missing piece hides it.
        if (SERVICE == invoice.type || ride == null || car == null || vehicleModel == null) {
            view.setCarSectionVisible(false)
            view.setContentVisible(false)
        } else {
            view.setCarSectionVisible(true)

            val rateQuestion = context.getString(R.string.invoice_detail_title_car_using)
                .format(vehicleModel.name, car.displayPlate)

            val address = car.pod?.address ?: ""

            // Begin and end share one string, filled with a dd/MM/yyyy date and an HH:mm time.
            val beginDate = context.getString(R.string.invoice_detail_time_car_using)
                .format(ride.getBeginDateFormatted("dd/MM/yyyy"), ride.getBeginDateFormatted("HH:mm"))

            val endDate = context.getString(R.string.invoice_detail_time_car_using)
                .format(ride.getEndDateFormatted("dd/MM/yyyy"), ride.getEndDateFormatted("HH:mm"))

            view.setCarInfo(rateQuestion, address, beginDate, endDate)

            // Rating is updated only when the car section is shown and the type is known.
            invoice.type?.let {
                updateRatingContainer(view, it, ride.rating, invoice.isRatable)
            }
        }

        // A null status counts as not open. PROCESSING hides payment and Google Pay; any other
        // open status shows both and, when the session has a main card, refreshes the card
        // display; closed statuses hide both.
        val isPendingOrProcessing = invoice.status?.isOpen == true
        if (isPendingOrProcessing && invoice.status == StatusInvoice.PROCESSING) {
            view.setPaymentVisible(false)
            setGooglePayButtonVisible(false, view)
        } else if (isPendingOrProcessing) {
            view.setPaymentVisible(true)
            setGooglePayButtonVisible(true, view)
            userSessionManager.mainCard?.let { updateCard(it, true, view) }
        } else {
            view.setPaymentVisible(false)
            setGooglePayButtonVisible(false, view)
        }
        view.setPjAndCancelled(invoice.isPJ, invoice.isCancelled)

        // Runs after every section is set, so content is visible once binding ends, whatever the
        // car branch set.
        view.setContentVisible(true)
    }

    /**
     * True for every row of a cancelled invoice, and for CANCELLED rows on any invoice.
     */
    fun isInvoiceOrItemCancelled(item: DetailItem): Boolean {
        return invoice.isCancelled || item.type == CANCELLED
    }

    fun bindInvoiceItem(item: DetailItem, view: InvoiceDetailItemContract) {
        // The total's value takes a title-total style, the cancelled variant on a cancelled
        // invoice; otherwise cancellation wins over CREDIT and PENDING, so a credit row on a
        // cancelled invoice gets the cancelled value style.
        val valueStyle = when {
            item.type == TOTAL -> {
                if (invoice.isCancelled) InvoiceItem_Title_Total_Cancelled else InvoiceItem_Title_Total
            }
            isInvoiceOrItemCancelled(item) -> InvoiceItem_Value_Cancelled
            item.type == CREDIT -> InvoiceItem_Value_Credit
            item.type == PENDING -> InvoiceItem_Value_Pending
            else -> InvoiceItem_Value
        }

        // Only the title style depends on the row type; the total's title style stays the same on
        // a cancelled invoice.
        val (titleStyle, finalValueStyle) = when (item.type) {
            TOTAL -> Pair(InvoiceItem_Title_Total, valueStyle)
            else -> Pair(InvoiceItem_Title, valueStyle)
        }

        view.setStyles(titleStyle, finalValueStyle)

        // PAID and CANCELLED rows replace their title with a fixed string; other rows keep their
        // own.
        val title = when (item.type) {
            PAID -> view.viewContext.getString(R.string.invoice_value_paid_with)
            CANCELLED -> view.viewContext.getString(R.string.invoice_value_cancelled)
            else -> item.title
        }

        view.setTitleAndValue(title, item.value)

        // Same test as the value style, so cancelled rows are both styled and struck through.
        view.setStrikeThrough(isInvoiceOrItemCancelled(item))

        // Icon and label are null without a card, the icon also without a brand, and the date line
        // is null without a date; nulls are passed on as is.
        if ((item.type == PAID || item.type == CANCELLED) && item is PaidCardInvoice) {
            val cardIcon = item.card?.brand?.let { CardBrand.findByBrand(it).drawable }
            val cardLabel = item.card?.let {
                CardLabelFormatter.buildCardLabel(
                    it,
                    view.viewContext
                )
            }
            val paidDate = item.date?.let {
                view.viewContext.getString(R.string.invoice_paid_date).format(
                    dateFormatHelper.formatDate(it)
                )
            }
            view.setPaymentInfo(cardIcon, cardLabel, paidDate)
        }

        // Gives CancelledCardInvoice rows the same payment info, only when their type is
        // CANCELLED.
        if ((item.type == CANCELLED) && item is CancelledCardInvoice) {
            val cardIcon = item.card?.brand?.let { CardBrand.findByBrand(it).drawable }
            val cardLabel = item.card?.let {
                CardLabelFormatter.buildCardLabel(
                    it,
                    view.viewContext
                )
            }
            val paidDate = item.date?.let {
                view.viewContext.getString(R.string.invoice_paid_date).format(
                    dateFormatHelper.formatDate(it)
                )
            }
            view.setPaymentInfo(cardIcon, cardLabel, paidDate)
        }
    }

    fun setGooglePayButtonVisible(visible: Boolean, view: InvoiceDetailContract) {
        view.setGooglePayVisible(visible)
    }
}
