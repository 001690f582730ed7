// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served by the registry): no payment service behind it, never ready to pay.
package com.google.android.gms.wallet

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * With no payment service, [isReadyToPay] resolves false and [loadPaymentData] fails with
 * API_NOT_CONNECTED, so no payment is ever made. Only a test may set other answers, through
 * [setTestAnswers].
 */
class PaymentsClient internal constructor(
    private val context: Context,
    val options: Wallet.WalletOptions
) {

    fun isReadyToPay(request: IsReadyToPayRequest): Task<Boolean> =
        Tasks.forResult(testReadyToPay && request.allowedPaymentMethods.isNotEmpty())

    fun loadPaymentData(request: PaymentDataRequest): Task<PaymentData> {
        val token = testPaymentToken
        return if (testReadyToPay && token != null) {
            Tasks.forResult(PaymentData(PaymentMethodToken(token)))
        } else {
            Tasks.forException(ApiException(Status(CommonStatusCodes.API_NOT_CONNECTED, NO_SERVICE)))
        }
    }

    companion object {
        private const val NO_SERVICE = "No payment service available"

        /**
         * These answers are shared by every client and kept until reset, so one test's answers
         * reach the next.
         */
        @Volatile
        private var testReadyToPay = false

        @Volatile
        private var testPaymentToken: String? = null

        /**
         * For tests only: answers "ready to pay" with [readyToPay], and lets a payment sheet hand
         * back [paymentToken] (null: the payment fails). [resetTestAnswers] restores "unpaid".
         */
        @VisibleForTesting
        @JvmStatic
        fun setTestAnswers(readyToPay: Boolean, paymentToken: String?) {
            testReadyToPay = readyToPay
            testPaymentToken = paymentToken
        }

        @VisibleForTesting
        @JvmStatic
        fun resetTestAnswers() = setTestAnswers(false, null)
    }
}
