package app.injection.service

import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.Group
import app.ids.ViewIds
import app.extensions.gone
import app.extensions.visible
import app.account.payment.CardType
import app.injection.common.FormValidator
import br.com.bramelor.R
import br.com.bramelor.feature.common.ui.CustomEditText
import br.com.bramelor.feature.registration.card.CreditCardView
import java.util.Date

class CreditCardFormHelper(private val context: Context, private val validationPresenter: FormValidator) {

    /**
     * For peanut forms a valid form also needs a relationship chosen; spinner position 0 counts as
     * no choice.
     */
    fun isFormValid(isPeanut: Boolean, view: CreditCardView): Boolean {
        val isValid = validationPresenter.isValid()

        return when {
            !isValid -> false
            isPeanut -> {

                if (!isValid) false
                else {
                    view.findViewById<AppCompatSpinner>(ViewIds.relationshipChooser).let {
                        // Position 0 is treated as unselected, so the form stays invalid until
                        // another entry is picked.
                        if (it.selectedItemPosition == 0) false
                        else isValid
                    }
                }

            }
            else -> isValid
        }
    }

    /**
     * With allowEmpty set, nothing is checked and any existing error is left as it is.
     */
    fun validateCardNumberIfNeeded(view: CreditCardView, allowEmpty: Boolean) {
        if (allowEmpty) return

        view.findViewById<CustomEditText>(ViewIds.cardNumber).let {
            when {
                // An empty field has its error cleared rather than being flagged invalid.
                TextUtils.isEmpty(it.value) -> { it.error = null }
                else -> validateCardNumber(view)
            }
        }
    }

    fun onCardNumberChanged(view: CreditCardView, cardNumber: String) {

        // Fewer than four characters gives an empty string, so the brand is never guessed from too
        // few digits.
        val card = if (cardNumber.length >= 4) cardNumber else ""
        // Spaces from the mask are stripped before brand detection.
        val cardTypeFiltered = CardType.getBrand(card.replace(Regex(" "), ""))

        applyCardType(cardTypeFiltered, context,
            view.findViewById(ViewIds.cardNumber),
            view.findViewById(ViewIds.securityCode))


        highlightBrand(cardTypeFiltered.selectorId, view)
    }

    fun applyCardType(type: CardType,
                      context: Context,
                      cardNumber: CustomEditText,
                      securityCode: CustomEditText) {

        cardNumber.detachMask()

        val maxSecurityCharacters = type.securityCodeMaxLength
        val secureCodeError = context.getString(type.securityCodeErrorResourceId)
        val formatPattern = type.securityCodeFormatPattern


        // The mask and the security code length both follow the detected type, so changing brand
        // reshapes both fields.
        cardNumber.setMask(type.fieldMask)
        securityCode.setMaxCharacters(maxSecurityCharacters)
        // The length filter replaces every existing filter on the security code field.
        securityCode.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxSecurityCharacters))
        securityCode.clearValidators()
        securityCode.addValidator(widget.material.edittext.validation.RegexpValidator(secureCodeError, formatPattern))

    }

    fun highlightBrand(brandResourceId: Int?, view: CreditCardView) {

        // A null selector id leaves the current highlight untouched instead of clearing it.
        if (brandResourceId == null) return

        // Every indicator is cleared first, so at most one brand stays highlighted.
        clearBrandIndicators(view)

        for (id in CardType.getSelectorIds()) {
            if (id != brandResourceId) continue

            view.findBrandIcon(id)?.let { indicator ->
                indicator.fadeIn(300L)
                indicator.select()
            }
        }
    }

    fun clearBrandIndicators(view: CreditCardView) {
        CardType.getSelectorIds().forEach {
            view.findBrandIcon(it)?.let { indicator ->
                indicator.fadeOut()
                indicator.deselect()
            }
        }
    }

    fun validateCardNumber(view: CreditCardView): Boolean {
        val cardNumber = view.findViewById<CustomEditText>(ViewIds.cardNumber)
        // A valid number passes null to showCardNumberError, which clears the error.
        return if (e.a.a.a_2.a(cardNumber.value)) {
            showCardNumberError(view, null)
            true
        } else {
            showCardNumberError(view, context.getString(R.string.text_invalid_creditcard))
            false
        }
    }

    fun buildCard(view: CreditCardView): a.a.a.b.a_2 {

        // Number, printed name, security code, expiry month, expiry year and creation date
        return a.a.a.b.a_2.a_3().apply {

            f(view.findViewById<CustomEditText>(ViewIds.cardNumber).value)
            e(view.findViewById<CustomEditText>(ViewIds.printedName).value)
            b(view.findViewById<CustomEditText>(ViewIds.securityCode).value)
            // Month and year both come from the same expiry text, split at "/".
            c(CardExpiryUtils.getExpiryMonth(view.findViewById<CustomEditText>(ViewIds.cardExpiredDate).value))
            d(CardExpiryUtils.getExpiryYear(view.findViewById<CustomEditText>(ViewIds.cardExpiredDate).value))
            // The creation date is the moment the card is built.
            a(Date())

        }.a()
    }

    /**
     * The field is cleared only when focus leaves it.
     */
    fun clearSecurityCode(view: CreditCardView, hasFocus: Boolean) {
        if (hasFocus.not()) {
            view.findViewById<CustomEditText>(ViewIds.securityCode).reset()
        }
    }

    fun clearExpiryDate(view: CreditCardView, hasFocus: Boolean) {
        if (hasFocus.not()) {
            view.findViewById<CustomEditText>(ViewIds.cardExpiredDate).reset()
        }
    }

    /**
     * Third-party mode adds CPF and phone to the validated fields and shows their group; otherwise
     * only the four card fields are validated.
     */
    fun setThirdPartyMode(view: CreditCardView, enabled: Boolean) {

        if (enabled) {
            validationPresenter.validate(
                view.findViewById(ViewIds.cardNumber),
                view.findViewById(ViewIds.printedName),
                view.findViewById(ViewIds.securityCode),
                view.findViewById(ViewIds.cardExpiredDate),
                view.findViewById(ViewIds.cpf),
                view.findViewById(ViewIds.phone))

            val third_party_card_fields = view.findViewById<Group>(ViewIds.thirdPartyCardFields)
            third_party_card_fields.visible()


        } else {

            validationPresenter.validate(
                view.findViewById(ViewIds.cardNumber),
                view.findViewById(ViewIds.printedName),
                view.findViewById(ViewIds.securityCode),
                view.findViewById(ViewIds.cardExpiredDate))

            val third_party_card_fields = view.findViewById<Group>(ViewIds.thirdPartyCardFields)
            third_party_card_fields.gone()

        }
    }

    fun showCardNumberError(view: CreditCardView, error: String?) {
        view.findViewById<CustomEditText>(ViewIds.cardNumber).setError(error)
    }


}
