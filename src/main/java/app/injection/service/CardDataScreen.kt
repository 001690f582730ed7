package app.injection.service

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import app.account.payment.AddCardPresenter
import app.account.payment.AddCreditCard
import app.account.payment.CardBrand
import app.extensions.onTextChanged
import app.extensions.orientationPortrait
import app.extensions.showAlertMessage
import app.format.Mask
import app.ids.ViewIds
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker
import app.injection.ui.RegistrationStepController
import app.log.AppLog
import br.com.bramelor.R
import br.com.bramelor.feature.common.ui.CustomEditText
import br.com.bramelor.feature.common.ui.ProgressButton
import br.com.bramelor.feature.registration.card.CreditCardView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

/**
 * The card form of the payment steps: the member's own card, or (with [isThirdParty]) a card of
 * someone else, who then also gives CPF, phone and relationship. The card is encrypted on the
 * device and sent by [AddCardPresenter]; once the server accepts it the step is complete.
 */
class CardDataScreen : RegistrationStepController(), AddCreditCard {

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var addCardPresenter: AddCardPresenter

    @Inject
    lateinit var creditCardFormHelper: CreditCardFormHelper

    /** Set by the step factory before the screen is shown; kept across process death. */
    var isThirdParty: Boolean = false

    private val disposable = CompositeDisposable()

    override val layoutResId: Int = R.layout.view_card_data
    override val titleResId: Int = R.string.item_credit_card_title

    /** The activity: the presenter shows its alerts on it. */
    override val context: Context
        get() = activity!!

    private val cardView: CreditCardView?
        get() = view?.findViewById(ViewIds.creditCardView)

    private val saveButton: ProgressButton?
        get() = view?.findViewById(ViewIds.send)

    override fun onAttach(view: View) {
        // The field check stands for the whole injection, so a later attach reuses the objects
        // injected on the first attach, including the presenter and any request it has in flight.
        if (!::analytics.isInitialized) createPresenter().visit(this)
        super.onAttach(view)

        // The card form is laid out for portrait only.
        activity?.orientationPortrait()
        showToolbar()
        trackScreen()

        view.findViewById<TextView>(ViewIds.header).setText(
            if (isThirdParty) R.string.third_party_credit_card_rationale else R.string.credit_card_header)

        val form = view.findViewById<CreditCardView>(ViewIds.creditCardView)
        // The form's listeners are set on every attach; each setter replaces the listener set on
        // the previous attach.
        bindForm(form)

        saveButton?.setOnClickListener { save() }

        // This subscription is made on every attach and dropped in onDetach, so only one is active
        // at a time.
        addCardPresenter.loading
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ saveButton?.setLoading(it) }, { AppLog.logWarning("Card", "loading stream error") })
            .addTo(disposable)
    }

    override fun onDetach(view: View) {
        // clear() rather than dispose(), so the same container can take the subscriptions of the
        // next attach.
        disposable.clear()
        super.onDetach(view)
    }

    override fun onDestroy() {
        // Drops a card request still on its way, so its result does not reach a dead screen.
        if (::addCardPresenter.isInitialized) addCardPresenter.disposable.clear()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_THIRD_PARTY, isThirdParty)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // A bundle without the key gives a card of the member's own.
        isThirdParty = savedInstanceState.getBoolean(KEY_THIRD_PARTY, false)
    }

    private fun trackScreen() {
        val outside = registrationActivity?.isOutsideRegistration() == true
        // The third-party check comes first, so a third-party card outside registration gets
        // THIRD_PARTY_CARD_DATA and not NOVO_CARTAO.
        val screen = when {
            isThirdParty && outside -> ScreenTracker.ScreenName.THIRD_PARTY_CARD_DATA
            isThirdParty -> ScreenTracker.ScreenName.REGISTER_THIRD_PARTY_CARD_DATA
            outside -> ScreenTracker.ScreenName.NOVO_CARTAO
            else -> ScreenTracker.ScreenName.CADASTRO_DADOS_DO_CARTAO
        }
        analytics.trackScreen(screen, registrationActivity)
    }

    private fun bindForm(form: CreditCardView) {
        // Chooses the validated fields (the holder's data only for a third-party card).
        creditCardFormHelper.setThirdPartyMode(form, isThirdParty)

        val cardNumber = form.findViewById<CustomEditText>(ViewIds.cardNumber)
        // The brand, the number mask and the security code rules follow the typed digits.
        cardNumber.onTextChanged { creditCardFormHelper.onCardNumberChanged(form, it) }
        cardNumber.setOnFocusChangeListener { _, hasFocus ->
            // While typing an empty field is fine; the number is checked when focus leaves it.
            creditCardFormHelper.validateCardNumberIfNeeded(form, hasFocus)
        }
        // Runs once for what the field already holds, such as a restored number, so the brand and
        // mask are right before any typing.
        creditCardFormHelper.onCardNumberChanged(form, cardNumber.value)
    }

    private fun save() {
        val form = cardView ?: return
        val activity = activity ?: return

        // Both validators run before the check, so the form and the number each mark their errors
        // together.
        val formValid = creditCardFormHelper.isFormValid(isThirdParty, form)
        val numberValid = creditCardFormHelper.validateCardNumber(form)
        // The required-field pass runs only when both validators pass; until then an empty field
        // is not flagged with card_form_required.
        if (!formValid || !numberValid || !hasRequiredFields(form)) {
            activity.showAlertMessage(R.string.card_form_invalid, R.string.dialog_title_ops)
            return
        }

        val card = try {
            creditCardFormHelper.buildCard(form)
        } catch (e: Exception) {
            // An expiry that is not MM/AA cannot be turned into a card.
            form.findViewById<CustomEditText>(ViewIds.cardExpiredDate).error =
                activity.getString(R.string.card_form_invalid_expiry)
            return
        }

        // hideProgress, showError or onCardAdded turns the loading off again.
        saveButton?.setLoading(true)
        addCardPresenter.addCreditCard(this, card, isThirdParty, cardMetaData(form))
    }

    /** Number, name, expiry and code must all be filled in, even when no validator asks for it. */
    private fun hasRequiredFields(form: CreditCardView): Boolean {
        // The loop visits every field instead of stopping at the first empty one, so all empty
        // fields show their error at once.
        var complete = true
        listOf(ViewIds.cardNumber, ViewIds.printedName, ViewIds.cardExpiredDate, ViewIds.securityCode)
            .map { form.findViewById<CustomEditText>(it) }
            .forEach { field ->
                if (field.value.isEmpty()) {
                    field.error = form.context.getString(R.string.card_form_required)
                    complete = false
                }
            }
        return complete
    }

    /**
     * What the server may keep about the card besides the encrypted data: last digits, expiry and
     * brand, and for a third-party card the holder's CPF, phone and relationship.
     */
    private fun cardMetaData(form: CreditCardView): Map<String, String> {
        // Sent without the mask; takeLast(4) returns the whole string when it is shorter than four
        // characters.
        val number = Mask.unmask(form.findViewById<CustomEditText>(ViewIds.cardNumber).value)
        val info = mutableMapOf(
            "lastDigits" to number.takeLast(4),
            "expiration" to form.findViewById<CustomEditText>(ViewIds.cardExpiredDate).value
        )
        // An unrecognised number sends no "brand" key at all.
        CardBrand.detect(number).takeIf { it != CardBrand.UNKNOWN }?.let { info["brand"] = it.brandName() }

        if (isThirdParty) {
            info["cpf"] = Mask.unmask(form.findViewById<CustomEditText>(ViewIds.cpf).value)
            info["phone"] = Mask.unmask(form.findViewById<CustomEditText>(ViewIds.phone).value)
            // Nothing is sent for relationship when no item is selected.
            form.findViewById<AppCompatSpinner>(ViewIds.relationshipChooser).selectedItem?.let {
                info["relationship"] = it.toString()
            }
        }
        return info
    }

    /**
     * These are the brand names sent to the server: MASTERCARD is "mc", DINNERS is "diners", and
     * every other brand is its enum name in lower case, e.g. VISA gives "visa".
     */
    private fun CardBrand.brandName(): String = when (this) {
        CardBrand.MASTERCARD -> "mc"
        CardBrand.DINNERS -> "diners"
        else -> name.toLowerCase()
    }

    override fun hideProgress() {
        saveButton?.setLoading(false)
    }

    override fun showError(error: Int, title: Int) {
        saveButton?.setLoading(false)
        activity?.showAlertMessage(error, title)
    }

    override fun onCardAdded() {
        saveButton?.setLoading(false)
        // The step is only left after the server has accepted the card.
        registrationActivity?.goToNextStep(currentStep)
    }

    companion object {
        /**
         * Renaming the key loses the third-party flag saved before the rename.
         */
        private const val KEY_THIRD_PARTY = "isThirdParty"
    }
}
