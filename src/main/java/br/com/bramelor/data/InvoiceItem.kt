/*
 * Holds one invoice line with its product, prices, invoiced and consumed quantities, and item
 * type.
 */
package br.com.bramelor.data

import java.math.BigDecimal

class InvoiceItem(
	val id: Long? = null,
	val unitPrice: BigDecimal = BigDecimal.ZERO,
	val charged: BigDecimal = BigDecimal.ZERO,
	val quantityInvoiced: Int,
	val product: Product,
	val type: InvoiceItemType,
	val label: String,
	val quantityConsumed: Int
) {
	/**
	 * True for every type except NORMAL; it is set once, when the item is built.
	 */
	val isAbnormalType: Boolean = InvoiceItemType.NORMAL != type
}
