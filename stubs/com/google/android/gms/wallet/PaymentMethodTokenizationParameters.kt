// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served by the registry): no payment service behind it, never ready to pay.
package com.google.android.gms.wallet

class PaymentMethodTokenizationParameters private constructor(
    val paymentMethodTokenizationType: Int,
    val parameters: Map<String, String>
) {

    class Builder internal constructor() {
        private var tokenizationType = 0
        private val parameters = linkedMapOf<String, String>()

        fun setPaymentMethodTokenizationType(type: Int): Builder = apply { tokenizationType = type }

        fun addParameter(name: String, value: String): Builder = apply { parameters[name] = value }

        fun build(): PaymentMethodTokenizationParameters =
            PaymentMethodTokenizationParameters(tokenizationType, parameters.toMap())
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
