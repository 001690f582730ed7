// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served by the registry): no payment service behind it, never ready to pay.
package com.google.android.gms.wallet

/** What the payment sheet is asked for: the amount, the accepted cards and how they are tokenized. */
class PaymentDataRequest private constructor(
    val transactionInfo: TransactionInfo?,
    val allowedPaymentMethods: List<Int>,
    val cardRequirements: CardRequirements?,
    val paymentMethodTokenizationParameters: PaymentMethodTokenizationParameters?
) {

    class Builder internal constructor() {
        private var transactionInfo: TransactionInfo? = null
        private val allowedPaymentMethods = mutableListOf<Int>()
        private var cardRequirements: CardRequirements? = null
        private var tokenizationParameters: PaymentMethodTokenizationParameters? = null

        fun setTransactionInfo(transactionInfo: TransactionInfo): Builder = apply { this.transactionInfo = transactionInfo }

        fun addAllowedPaymentMethod(paymentMethod: Int): Builder = apply { allowedPaymentMethods.add(paymentMethod) }

        fun setCardRequirements(cardRequirements: CardRequirements): Builder = apply { this.cardRequirements = cardRequirements }

        fun setPaymentMethodTokenizationParameters(parameters: PaymentMethodTokenizationParameters): Builder =
            apply { tokenizationParameters = parameters }

        fun build(): PaymentDataRequest =
            PaymentDataRequest(transactionInfo, allowedPaymentMethods.toList(), cardRequirements, tokenizationParameters)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
