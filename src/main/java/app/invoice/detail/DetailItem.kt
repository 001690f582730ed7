/*
 * Pairs a read-only title and value with an InvoiceDetailItemType; the class is open for
 * subclassing.
 */
package app.invoice.detail

open class DetailItem(val title: String, val value: String, val type: InvoiceDetailItemType)
