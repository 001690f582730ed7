// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served by the registry): no payment service behind it, never ready to pay.
package com.google.android.gms.wallet

import android.content.Intent

/** What a completed payment sheet hands back: the token of the chosen card. */
class PaymentData internal constructor(val paymentMethodToken: PaymentMethodToken?) {

    internal fun putInto(intent: Intent) {
        paymentMethodToken?.let { intent.putExtra(EXTRA_TOKEN, it.token) }
    }

    companion object {
        private const val EXTRA_TOKEN = "com.google.android.gms.wallet.PaymentData.token"

        /** Null when the intent carries no payment. */
        @JvmStatic
        fun getFromIntent(intent: Intent): PaymentData? =
            intent.getStringExtra(EXTRA_TOKEN)?.let { PaymentData(PaymentMethodToken(it)) }
    }
}

/** The card token, meant for the payment gateway named in the tokenization parameters. */
class PaymentMethodToken internal constructor(val token: String)
