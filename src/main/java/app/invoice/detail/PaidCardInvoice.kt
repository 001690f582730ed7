/*
 * Detail item of PAID type that carries a value, an optional date and an optional card.
 */
package app.invoice.detail

import br.com.bramelor.data.CardWrapper
import java.util.Date

class PaidCardInvoice(value: String, val date: Date?, val card: CardWrapper?) : DetailItem("", value, InvoiceDetailItemType.PAID)
