/*
 * Maps invoice data item types onto detail row kinds: NORMAL and ADDITIONAL_CHARGE become DEBT,
 * CREDIT stays CREDIT.
 */
package app.invoice.detail

import br.com.bramelor.data.InvoiceItemType

enum class InvoiceDetailItemType {
    DEBT,
    CREDIT,
    TOTAL,
    PAID,
    PENDING,
    CANCELLED;

    companion object {
        /**
         * No else branch, so the expression must list every InvoiceItemType constant to compile.
         */
        fun fromInvoiceItemType(type: InvoiceItemType): InvoiceDetailItemType =
            when (type) {
                InvoiceItemType.NORMAL,
                InvoiceItemType.ADDITIONAL_CHARGE -> DEBT

                InvoiceItemType.CREDIT ->
                    CREDIT
            }
    }
}
