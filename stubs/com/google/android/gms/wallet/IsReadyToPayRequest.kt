// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served by the registry): no payment service behind it, never ready to pay.
package com.google.android.gms.wallet

class IsReadyToPayRequest private constructor(val allowedPaymentMethods: List<Int>) {

    class Builder internal constructor() {
        private val allowedPaymentMethods = mutableListOf<Int>()

        fun addAllowedPaymentMethod(paymentMethod: Int): Builder = apply { allowedPaymentMethods.add(paymentMethod) }

        fun build(): IsReadyToPayRequest = IsReadyToPayRequest(allowedPaymentMethods.toList())
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
