/*
 * Shows one invoice and lets its ride be rated and, while it is open, paid. didCreateView empties
 * the sections and wires the buttons; each onAttach subscribes to the loading, Google Pay token
 * and Google Pay error streams, then calls load. load fetches the invoice and bind passes it to
 * itemPresenter, which fills the screen by calling the InvoiceDetailContract setters at the end of
 * this class. Card and Google Pay payments both go through pay, which redraws the screen from the
 * invoice the server returns. Every subscription goes into one CompositeDisposable, which onDetach
 * clears, and invoiceId and isOpen are saved with the instance state.
 */
package app.invoice.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import app.account.invoice.list.InvoiceDetailPresenter
import app.di.ResourceVisitor
import app.di.misc.GooglePay
import app.di.misc.GooglePayPresenter
import app.di.misc.GooglePayable
import app.di.transition.ViewController
import app.di.ui.setTitle
import app.extensions.backgroundThenMain
import app.extensions.handleError
import app.extensions.mapOrHandleError
import app.format.BrazilDateFormatter
import app.format.CurrencyFormatter
import app.ids.ViewIds
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker
import app.report.images.ReportIssueRepository
import br.com.bramelor.R
import br.com.bramelor.application.BaseApplication
import br.com.bramelor.data.Invoice
import br.com.bramelor.data.PaymentInvoice
import br.com.bramelor.data.Rating
import br.com.bramelor.feature.common.ui.ProgressButton
import br.com.bramelor.feature.navigation.AppRouter
import br.com.bramelor.feature.report.ReportProblemActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

/**
 * Detail of one invoice (a Conductor screen of the account activity, despite its name): the
 * charged items and payments, the ride it belongs to with its rating, and, for an open invoice,
 * paying it with the main card or Google Pay. A problem with the ride can be reported from here.
 */
class InvoiceActivity : ViewController(), InvoiceDetailItemPresenter.InvoiceDetailContract {

    /**
     * Fetches and pays the invoice, and its loadingProcessor drives the payment button; ratings
     * are posted through its api.
     */
    @Inject
    lateinit var presenter: InvoiceDetailPresenter

    /**
     * Opens the new-card and report screens, and is handed to handleError when a request fails.
     */
    @Inject
    lateinit var appRouter: AppRouter

    /** The problem report being written; cleared before a report starts from this invoice. */
    @Inject
    lateinit var repository: ReportIssueRepository

    /** Set by the factory before the screen is shown; kept across process death. */
    var invoiceId: String = ""

    /** Opened to rate the ride (from the end of a trip or its notification). */
    var isOpen: Boolean = false

    override val layoutId: Int = R.layout.view_invoice_detail

    /** Maps the invoice into rows; built here as the graph does not hand one to this screen. */
    private val itemPresenter: InvoiceDetailItemPresenter by lazy {
        // Built on first use and then kept for the screen's life, so payWithCard reads the card
        // from the same presenter that bound the invoice.
        val app = BaseApplication.instance
        InvoiceDetailItemPresenter(CurrencyFormatter(app), BrazilDateFormatter(), app.userSessionManager)
    }

    /**
     * Not injected; its streams are subscribed in onAttach, fed by onActivityResult and cleared in
     * onDetach.
     */
    private val googlePayPresenter = GooglePayPresenter()

    private val analytics: AnalyticsTracker
        get() = BaseApplication.instance.analyticsTracker

    /**
     * Holds the subscriptions from onAttach, load, pay and sendRating; clear (not dispose) leaves
     * it usable at the next attach.
     */
    private val disposable = CompositeDisposable()

    private var invoice: Invoice? = null

    /**
     * Falls back to the application so a Context is still returned once the screen has no
     * activity.
     */
    override val context: Context
        get() = activity ?: BaseApplication.instance

    override fun inject(controllerComponent: ResourceVisitor) = controllerComponent.visit(this)

    override fun needsInjection(): Boolean = false

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_INVOICE_ID, invoiceId)
        // Together with invoiceId, this is all the state needed to load the screen again.
        outState.putBoolean(KEY_IS_OPEN, isOpen)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The current values are the defaults, so a bundle without these keys leaves what the
        // factory set.
        invoiceId = savedInstanceState.getString(KEY_INVOICE_ID, invoiceId)
        isOpen = savedInstanceState.getBoolean(KEY_IS_OPEN, isOpen)
    }

    override fun didCreateView(view: View) {
        super.didCreateView(view)
        // Hides content, payment, Google Pay and rating until an invoice is bound.
        reset()

        view.findViewById<ProgressButton>(ViewIds.btnPayment)?.setOnClickListener { payWithCard() }
        view.findViewById<View>(ViewIds.payWithGoogleButton)?.setOnClickListener { payWithGooglePay() }
        view.findViewById<View>(ViewIds.reportButton)?.setOnClickListener { reportProblem() }
        view.findViewById<View>(ViewIds.send)?.setOnClickListener { sendRating() }
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        analytics.trackScreen(ScreenTracker.ScreenName.HISTORICO_DETALHE, activity)
        toolbarProvider?.setTitle(R.string.title_activity_invoice_history)
        // The Google Pay sheet answers to the activity; the result is handed on to this screen.
        registerForActivityResult(GooglePay.LOAD_PAYMENT_DATA_REQUEST_CODE)

        // The payment button spins while the presenter reports a request in progress.
        presenter.loadingProcessor
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loading -> paymentButton?.setLoading(loading) }, Throwable::printStackTrace)
            .addTo(disposable)

        // A Google Pay token is paid the same way as a card, through pay.
        googlePayPresenter.paymentTokenProcessor
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ token -> pay(PaymentInvoice.GooglePay(token)) }, Throwable::printStackTrace)
            .addTo(disposable)

        googlePayPresenter.paymentErrorProcessor
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showError(it, "Erro no Google Pay da fatura $invoiceId") }, Throwable::printStackTrace)
            .addTo(disposable)

        // Runs on every attach after the subscriptions above, so coming back to the screen (for
        // example after adding a card) reloads the invoice.
        load()
    }

    override fun onDetach(view: View) {
        disposable.clear()
        // Drops whatever the Google Pay presenter still holds from this attach.
        googlePayPresenter.clear()
        super.onDetach(view)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on with its request code; Google Pay results reach this screen
        // through the registration in onAttach.
        googlePayPresenter.handleResult(requestCode, resultCode, data)
    }

    private fun load() {
        // With no id nothing is requested and the sections stay hidden.
        if (invoiceId.isEmpty()) return
        loadingProvider?.showLoading()
        // doFinally hides the loading on success, error and disposal alike.
        presenter.getInvoiceDetail(invoiceId)
            .backgroundThenMain()
            .doFinally { loadingProvider?.hideLoading() }
            .subscribe({ bind(it) }, { showError(it, "Erro em detalhe da fatura $invoiceId") })
            .addTo(disposable)
    }

    private fun bind(invoice: Invoice) {
        this.invoice = invoice
        // The item presenter calls the contract setters on this screen.
        itemPresenter.bindInvoice(invoice, this)
        // isOpen is cleared here, so binds after a payment or a later attach do not scroll again.
        if (isOpen) {
            // Opened to rate: the rating is brought into view once.
            isOpen = false
            // Asks the direct parent to bring the rating container into view.
            view?.findViewById<View>(ViewIds.rating_container)?.let { rating ->
                rating.parent?.requestChildFocus(rating, rating)
            }
        }
    }

    private val paymentButton: ProgressButton?
        get() = view?.findViewById(ViewIds.btnPayment)

    private fun payWithCard() {
        val activity = activity ?: return
        val card = itemPresenter.card
        val cardId = card?.id
        // A missing card, or a card without an id, sends the member to add a card instead of
        // paying.
        if (cardId == null) {
            // No card to charge: the member adds one first.
            appRouter.goToNewCard(activity)
            return
        }
        pay(PaymentInvoice.CreditCard(cardId.toLong()))
    }

    private fun payWithGooglePay() {
        val activity = activity
        // Any other host does nothing; the sheet's answer comes back through onActivityResult.
        if (activity is GooglePayable) GooglePay.showPaymentSheet(activity)
    }

    private fun pay(payment: PaymentInvoice) {
        if (invoiceId.isEmpty()) return
        presenter.payInvoice(invoiceId, payment)
            .backgroundThenMain()
            .subscribe({ paid ->
                activity?.let {
                    // Lets whoever opened this screen see that the invoice was paid.
                    it.setResult(Activity.RESULT_OK)
                    Toast.makeText(it, R.string.invoice_paid_success, Toast.LENGTH_LONG).show()
                }
                // Redraws the screen from the paid invoice the server returned.
                bind(paid)
            }, { showError(it, "Erro ao pagar fatura $invoiceId") })
            .addTo(disposable)
    }

    private fun sendRating() {
        val view = view ?: return
        val stars = view.findViewById<RatingBar>(ViewIds.ratingBar)?.rating ?: 0f
        // Zero stars, including a missing rating bar, sends nothing.
        if (stars <= 0f || invoiceId.isEmpty()) return
        // On success the evaluated view shows the server's rating, or the stars sent when the
        // answer has none.
        presenter.api.createRatingForInvoice(invoiceId, Rating(rating = stars))
            .mapOrHandleError()
            .backgroundThenMain()
            .subscribe({ result ->
                setRating(false, true, result.rating?.rating ?: stars)
            }, { showError(it, "Erro ao avaliar a viagem da fatura $invoiceId") })
            .addTo(disposable)
    }

    private fun reportProblem() {
        // Outside an AppCompatActivity the button does nothing.
        val activity = activity as? AppCompatActivity ?: return
        // A new report: whatever an earlier one left in the store is dropped.
        repository.clear()
        appRouter.goToReportProblem(activity, ReportProblemActivity.Origin.INVOICE.value)
    }

    private fun showError(throwable: Throwable, notes: String) {
        throwable.printStackTrace()
        // The notes name the failing action and the invoice id.
        activity?.handleError(activity, throwable, notes, appRouter)
    }

    // InvoiceDetailContract

    override fun setTitle(title: String) {
        toolbarProvider?.setTitle(title)
    }

    override fun setContentVisible(visible: Boolean) {
        view?.findViewById<View>(ViewIds.contentContainer)?.isVisible = visible
    }

    override fun setCarSectionVisible(visible: Boolean) {
        view?.findViewById<View>(ViewIds.layout_header_car)?.isVisible = visible
        // The report button goes with the car section: without a ride there is nothing to report.
        view?.findViewById<View>(ViewIds.reportButton)?.isVisible = visible
    }

    override fun setCarInfo(carDescription: String, address: String, startTime: String, endTime: String) {
        val view = view ?: return
        view.findViewById<TextView>(ViewIds.carModelAndPlate)?.text = carDescription
        view.findViewById<TextView>(ViewIds.address)?.text = address
        view.findViewById<TextView>(ViewIds.initialDateAndTime)?.text = startTime
        view.findViewById<TextView>(ViewIds.finalDateAndTime)?.text = endTime
    }

    override fun setRating(showRatePrompt: Boolean, showRated: Boolean, ratingValue: Float?) {
        val view = view ?: return
        // The container shows when either state is on; setRating(false, false, null) hides all of
        // it.
        view.findViewById<View>(ViewIds.rating_container)?.isVisible = showRatePrompt || showRated
        view.findViewById<View>(ViewIds.ratingContainerEnabled)?.isVisible = showRatePrompt
        view.findViewById<View>(ViewIds.ratingContainerEvaluated)?.isVisible = showRated
        // A null rating shows zero stars.
        view.findViewById<RatingBar>(R.id.ratingValue)?.rating = ratingValue ?: 0f
    }

    override fun setPjAndCancelled(isPj: Boolean, isCancelled: Boolean) {
        val view = view ?: return
        view.findViewById<TextView>(ViewIds.pjIndicator)?.let {
            it.isVisible = isPj
            // A cancelled invoice gets the gray badge, any other one the blue badge.
            it.setBackgroundResource(if (isCancelled) R.drawable.rounded_gray else R.drawable.rounded_blue)
        }
    }

    override fun setItems(items: List<DetailItem>) {
        val container = view?.findViewById<LinearLayout>(ViewIds.invoiceItems) ?: return
        // Old rows are removed first, so binding again after a payment does not repeat them.
        container.removeAllViews()
        items.forEach { item ->
            // Payments and cancellations show the card and date besides the value.
            val row = if (item is PaidCardInvoice || item is CancelledCardInvoice) {
                // For example, a payment item gets a PaidCardInvoiceView and a charge an
                // InvoiceDetailItemView.
                PaidCardInvoiceView(container.context)
            } else {
                InvoiceDetailItemView(container.context)
            }
            itemPresenter.bindInvoiceItem(item, row)
            // Full width, as tall as its content.
            container.addView(row, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun setPaymentVisible(visible: Boolean) {
        view?.findViewById<View>(ViewIds.paymentContainer)?.isVisible = visible
    }

    override fun setGooglePayVisible(visible: Boolean) {
        // Only a host that can show the Google Pay sheet offers it.
        view?.findViewById<View>(ViewIds.payWithGoogleButton)?.isVisible = visible && activity is GooglePayable
    }

    override fun reset() {
        val view = view ?: return
        setContentVisible(false)
        view.findViewById<LinearLayout>(ViewIds.invoiceItems)?.removeAllViews()
        setPaymentVisible(false)
        // Also hidden when the host cannot show the Google Pay sheet, as setGooglePayVisible
        // checks.
        setGooglePayVisible(false)
        // Car and card info are left as they are; they are overwritten at the next bind.
        setRating(false, false, null)
    }

    override fun setCardInfo(cardIcon: Int, cardLabel: String) {
        val view = view ?: return
        view.findViewById<ImageView>(ViewIds.brandIcon)?.let { icon ->
            if (cardIcon != 0) icon.setImageResource(cardIcon) else icon.setImageDrawable(null)
        }
        view.findViewById<TextView>(ViewIds.lastDigits)?.text = cardLabel
    }

    companion object {
        private const val KEY_INVOICE_ID = "invoiceId"
        private const val KEY_IS_OPEN = "isOpen"
    }
}
