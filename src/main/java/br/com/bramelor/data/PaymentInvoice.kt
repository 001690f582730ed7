/*
 * Describes how an invoice is paid: either a saved card, identified by its id, or a Google Pay
 * token.
 */
package br.com.bramelor.data

import java.io.Serializable

sealed class PaymentInvoice {

	data class CreditCard(
		val cardId: Long
	) : PaymentInvoice(), Serializable

	data class GooglePay(
		val googlePayToken: String
	) : PaymentInvoice(), Serializable

}
