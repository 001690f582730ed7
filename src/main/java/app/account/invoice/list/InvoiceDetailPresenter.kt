/*
 * Fetches and pays a single invoice through the service, and both results pass through
 * mapOrHandleError. Paying publishes true on loadingProcessor before the request is built, and
 * false once the returned stream terminates.
 */
package app.account.invoice.list

import app.extensions.mapOrHandleError
import br.com.bramelor.data.Invoice
import br.com.bramelor.data.PaymentInvoice
import br.com.bramelor.data.BramelorService
import io.reactivex.Observable
import io.reactivex.processors.PublishProcessor

class InvoiceDetailPresenter(val api: BramelorService) {

    val loadingProcessor = PublishProcessor.create<Boolean>()

    fun getInvoiceDetail(id: String) = api.getInvoiceDetail(id).mapOrHandleError()

    fun payInvoice(id: String, paymentInvoice: PaymentInvoice): Observable<Invoice> {
        loadingProcessor.onNext(true)
        // The when is an expression with no else branch, so each PaymentInvoice subtype needs its
        // own branch here.
        val payRequest = when(paymentInvoice) {
            is PaymentInvoice.CreditCard -> api.payInvoice(id, paymentInvoice)
            is PaymentInvoice.GooglePay -> api.payInvoiceWithGooglePay(id, paymentInvoice)
        }

        return payRequest
            .doOnTerminate {
                // Runs on success or error, so the loading flag is cleared either way.
                loadingProcessor.onNext(false)
            }
            .mapOrHandleError()
    }
}
