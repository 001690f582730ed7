// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served by the registry): no payment service behind it, never ready to pay.
package com.google.android.gms.wallet

/** The constants of the payment requests, with the values of the library. */
object WalletConstants {
    const val ENVIRONMENT_PRODUCTION = 1

    const val PAYMENT_METHOD_TOKENIZED_CARD = 2

    const val CARD_NETWORK_AMEX = 1
    const val CARD_NETWORK_DISCOVER = 2
    const val CARD_NETWORK_MASTERCARD = 3
    const val CARD_NETWORK_VISA = 4

    const val TOTAL_PRICE_STATUS_ESTIMATED = 2

    const val PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY = 1
}
