/*
 * Turns the activity result of the Google Pay sheet into stream events. A successful result emits
 * the payment token string and an error result emits a PaymentError, while a cancel emits nothing.
 * The activity forwards its onActivityResult here and subscribes to the two processors.
 */
package app.di.misc

import android.app.Activity
import android.content.Intent
import app.log.AppLog
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor

class GooglePayPresenter {
    /**
     * Emits nothing when a successful result lacks intent data, payment data, a method token or
     * the token itself.
     */
    val paymentTokenProcessor = PublishProcessor.create<String>()
    val paymentErrorProcessor = PublishProcessor.create<Throwable>()
    val disposable=CompositeDisposable()

    sealed class PresenterError: Throwable(){
        class PaymentError(
            message: String?,
            statusCode: Int?): PresenterError()
    }


    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Results with any other request code are ignored, so the activity can forward every
        // result here.
        when (requestCode) {
            GooglePay.LOAD_PAYMENT_DATA_REQUEST_CODE -> {

                when (resultCode) {
                    Activity.RESULT_OK -> {
                        data?.let { intent ->
                            PaymentData.getFromIntent(intent)?.paymentMethodToken?.token?.let {
                                paymentTokenProcessor.onNext(it)
                            }
                        }
                    }
                    Activity.RESULT_CANCELED -> {
                        // Nothing to do here - the user cancelled without selecting a
                        // payment method.
                    }
                    // The status may be null, so the error can carry null message and code, and
                    // the log then falls back to the text "GPAY error".
                    AutoResolveHelper.RESULT_ERROR -> {
                        val status =
                            AutoResolveHelper.getStatusFromIntent(data)
                        paymentErrorProcessor.onNext(PresenterError.PaymentError(status?.statusMessage, status?.statusCode))
                        AppLog.logException("GPAY", Throwable(status?.statusMessage?:"GPAY error"),"$status")
                    }
                }
            }
        }
    }

    /**
     * Clears only the disposable container; both processors stay open for later results.
     */
    fun clear(){
        disposable.clear()
    }

}
