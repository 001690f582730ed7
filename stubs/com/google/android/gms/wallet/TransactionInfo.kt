// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served by the registry): no payment service behind it, never ready to pay.
package com.google.android.gms.wallet

class TransactionInfo private constructor(
    val totalPriceStatus: Int,
    val totalPrice: String?,
    val currencyCode: String?
) {

    class Builder internal constructor() {
        private var totalPriceStatus = 0
        private var totalPrice: String? = null
        private var currencyCode: String? = null

        fun setTotalPriceStatus(status: Int): Builder = apply { totalPriceStatus = status }

        fun setTotalPrice(price: String): Builder = apply { totalPrice = price }

        fun setCurrencyCode(code: String): Builder = apply { currencyCode = code }

        fun build(): TransactionInfo = TransactionInfo(totalPriceStatus, totalPrice, currencyCode)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
