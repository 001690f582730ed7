/*
 * Builds the Google Pay requests and runs the readiness check and payment sheet for an Activity
 * that also implements GooglePayable. isReadyToPay asks the shared PaymentsClient whether
 * tokenized cards can be used, pushes the answer into a shared stream and, when ready, wires the
 * activity's pay button. showPaymentSheet launches the sheet through AutoResolveHelper. The result
 * returns to the activity's onActivityResult under LOAD_PAYMENT_DATA_REQUEST_CODE, and
 * GooglePayPresenter.handleResult reads it there.
 */
package app.di.misc

import android.app.Activity
import android.view.View
import app.car.client.request.RequestCode
import app.log.AppLog
import br.com.bramelor.application.BaseApplication
import br.com.bramelor.feature.login.LoginActivity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.CardRequirements
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.TransactionInfo
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import java.util.Arrays
import org.jetbrains.anko.startActivityForResult

object GooglePay {
    /**
     * Request code handed to AutoResolveHelper; GooglePayPresenter.handleResult only reacts to
     * results that carry this code.
     */
    val LOAD_PAYMENT_DATA_REQUEST_CODE: Int = 9999



    /**
     * A PublishProcessor keeps no last value, so a subscriber only sees readiness answers emitted
     * after it subscribed; share() lets all subscribers use one upstream subscription.
     */
    private val _isReadyToPayProcessor = PublishProcessor.create<Boolean>()
    val isReadyToPay: Flowable<Boolean> = _isReadyToPayProcessor.share()
    /**
     * Created on first use from the application instance in the production environment, then
     * reused by every call for the life of the process.
     */
    private val paymentsClient: PaymentsClient by lazy {
        Wallet.getPaymentsClient(
                BaseApplication.instance,
                Wallet.WalletOptions.Builder()
                        .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                        .build())
    }

    /**
     * Asks for a fixed estimated total of 5.00 in BRL, paid by tokenized card on the Amex,
     * Discover, Visa or Mastercard networks, with the token issued through the gateway parameters
     * below.
     */
    fun createPaymentDataRequest(): PaymentDataRequest{
        val request= PaymentDataRequest.newBuilder()
        val transaction = TransactionInfo.newBuilder()
        transaction.setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_ESTIMATED)
        transaction.setTotalPrice("5.00")
        transaction.setCurrencyCode("BRL")
        val transactionBuilder=transaction.build()
        request.setTransactionInfo(transactionBuilder)
        request.addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
        val card= CardRequirements.newBuilder()
        card.addAllowedCardNetworks(Arrays.asList(WalletConstants.CARD_NETWORK_AMEX, WalletConstants.CARD_NETWORK_DISCOVER, WalletConstants.CARD_NETWORK_VISA, WalletConstants.CARD_NETWORK_MASTERCARD))
        val cardRequirement=card.build()
        request.setCardRequirements(cardRequirement)
        val tokenizationParameters = PaymentMethodTokenizationParameters.newBuilder()
        // With gateway tokenization, the token later read from PaymentData is produced for the
        // gateway and merchant id given in these two parameters.
        tokenizationParameters.setPaymentMethodTokenizationType(WalletConstants.PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY)
         tokenizationParameters.addParameter("gateway", "adyen")
         tokenizationParameters.addParameter("gatewayMerchantId", "YOUR_GATEWAY_MERCHANT_ID")
        val tokenizationParametersParameters=tokenizationParameters.build()
        request.setPaymentMethodTokenizationParameters(tokenizationParametersParameters)
        return request.build()
    }

    /**
     * resolveTask starts the sheet on the given activity; the outcome comes back through that
     * activity's onActivityResult, not through a return value here.
     */
    fun <T> showPaymentSheet(payable: T) where T: GooglePayable, T: Activity {
        createPaymentDataRequest()?.let {
            AutoResolveHelper.resolveTask(paymentsClient.loadPaymentData(it), payable, LOAD_PAYMENT_DATA_REQUEST_CODE)
        }
    }


    /**
     * Returns the shared stream at once, while the answer arrives later from the asynchronous
     * completion listener; subscribe to the returned Flowable before the check completes, or the
     * value is missed.
     */
    fun <T> isReadyToPay(payable: T, onPay: () -> Unit): Flowable<Boolean> where T: Activity, T: GooglePayable{
        val request= IsReadyToPayRequest.newBuilder()
        request.addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
        val requestComplete=request.build()

        paymentsClient.isReadyToPay(requestComplete).addOnCompleteListener(
                object :OnCompleteListener<Boolean>{
                    override fun onComplete(task: Task<Boolean>) {
                        try {
                            // getResult throws ApiException on failure; a null result counts as
                            // not ready and emits false.
                            if(task.getResult(ApiException::class.java)?:false){
                                _isReadyToPayProcessor.onNext(true)
                                // The listener is set only when ready, so a not-ready answer
                                // leaves the button's existing listener in place.
                                payable.getPayButton()?.setOnClickListener(
                                    object :View.OnClickListener{
                                        override fun onClick(v: View?) {
                                            // onPay runs only for a user who exists and can see
                                            // the menu; for any other user, LoginActivity starts
                                            // for result with the unidentified-user code, and
                                            // onPay is not called.
                                            if(payable.getPayingUser() != null && payable.getPayingUser()!!.isAbleToSeeMenu()){
                                                onPay()
                                            }else{
                                                payable.startActivityForResult<LoginActivity>(RequestCode.REQUEST_USER_UNIDENTIFIED.code)
                                            }
                                        }
                                    }
                                )
                            }else{
                                _isReadyToPayProcessor.onNext(false)
                            }
                        }catch (e:ApiException){
                            // On ApiException nothing is emitted, so subscribers get neither true
                            // nor false for this check.
                            AppLog.logWarningWithStack("GPAY",e,"error")
                        }
                    }
                }
        )
        return isReadyToPay
    }

}
