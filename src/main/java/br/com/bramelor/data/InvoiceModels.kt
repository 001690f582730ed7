package br.com.bramelor.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import br.com.bramelor.R
import java.io.Serializable
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A bill. Amounts are in cents. label, when present, is "car | plate | date | time".
 */
data class Invoice(
	val id: Long = 0L,
	val usageId: Long? = null,
	val type: InvoiceType? = null,
	val status: StatusInvoice? = null,
	val amountTotal: BigDecimal = BigDecimal.ZERO,
	val amountPending: BigDecimal = BigDecimal.ZERO,
	val date: Date? = null,
	val label: String? = null,
	val isPJ: Boolean = false,
	val isRatable: Boolean = false,
	val invoiceItems: List<InvoiceItem>? = null,
	val transactions: List<InvoiceTransaction>? = null,
	val ride: Ride? = null
) {
	/**
	 * Depends on status alone; an invoice with a null status is not cancelled.
	 */
	val isCancelled: Boolean
		get() = status == StatusInvoice.CANCELLED

	/** Date of the latest transaction in the given pattern, or null without transactions. */
	fun getLastTransactionDate(pattern: String): String? =
		transactions
			?.mapNotNull { it.date }
			?.maxOrNull()
			?.let { formatDate(it, pattern) }
}

enum class InvoiceType(@StringRes val label: Int, @DrawableRes val image: Int) {
	RIDE(R.string.invoice_type_ride, R.drawable.ic_invoice_ride),
	SERVICE(R.string.invoice_type_service, R.drawable.ic_invoice_service),
	MONTHLY_PAYMENT(R.string.invoice_type_monthly_payment, R.drawable.ic_invoice_monthly_payment)
}

enum class StatusInvoice {
	PENDING,
	PROCESSING,
	PAID,
	/**
	 * Not open: isOpen is false for UNPAID, the same as for PAID and CANCELLED.
	 */
	UNPAID,
	CANCELLED;

	/** Still to be paid: pending, or a payment being processed. */
	val isOpen: Boolean
		get() = this == PENDING || this == PROCESSING
}

enum class InvoiceItemType {
	NORMAL,
	ADDITIONAL_CHARGE,
	CREDIT
}

data class Product(
	val id: Long? = null,
	val name: String? = null
)

/** A payment attempt of an invoice, with the card it was made with. */
data class InvoiceTransaction(
	val amount: BigDecimal? = null,
	val date: Date? = null,
	val card: CardWrapper? = null,
	val status: Status? = null
) {
	/**
	 * REFUSED makes both isPaid and isCancelled false; so does a null status.
	 */
	enum class Status {
		PAID,
		CANCELLED,
		REFUSED
	}

	val isPaid: Boolean
		get() = status == Status.PAID

	val isCancelled: Boolean
		get() = status == Status.CANCELLED
}

/** The trip an invoice bills. */
data class Ride(
	val id: Long? = null,
	val car: Car? = null,
	val rating: Rating? = null,
	val beginDateTime: Date? = null,
	val endDateTime: Date? = null
) {
	/** Begin time in the given pattern, or an empty text when unknown. */
	fun getBeginDateFormatted(pattern: String): String = beginDateTime?.let { formatDate(it, pattern) }.orEmpty()

	/**
	 * End time in the given pattern, or an empty text when unknown.
	 */
	fun getEndDateFormatted(pattern: String): String = endDateTime?.let { formatDate(it, pattern) }.orEmpty()
}

data class InvoiceHistory(
	val invoices: List<Invoice> = emptyList()
)

/**
 * A discount coupon. amount is in cents, or a number of hours for the time types; percentage is
 * used by PERCENTAGE, with amount as the cap.
 */
data class Coupon(
	val id: Long? = null,
	val code: String? = null,
	val type: Type = Type.NORMAL,
	val status: Status? = null,
	val amount: BigDecimal = BigDecimal.ZERO,
	val percentage: Int? = null,
	val initialDate: Date? = null,
	val expirationDate: Date? = null
) : Serializable {

	enum class Type {
		NORMAL,
		ROTATIVE,
		CUMULATIVE,
		PERCENTAGE,
		ONLY_TIME,
		TIME
	}

	enum class Status {
		ACTIVE,
		SCHEDULED,
		EXPIRED,
		USED
	}

	/**
	 * Empty text when there is no initial date, so callers can show it without a null check.
	 */
	fun getInitialDateFormatted(pattern: String): String = initialDate?.let { formatDate(it, pattern) }.orEmpty()

	fun getExpirationDateFormatted(pattern: String): String = expirationDate?.let { formatDate(it, pattern) }.orEmpty()
}

data class CouponResult(
	val coupons: List<Coupon> = emptyList()
)

/**
 * A new SimpleDateFormat is built on every call because the class is not thread-safe. The pt-BR
 * locale keeps month and weekday names in Portuguese whatever the device language is. The device's
 * default time zone applies.
 */
internal fun formatDate(date: Date, pattern: String): String =
	SimpleDateFormat(pattern, Locale("pt", "BR")).format(date)
