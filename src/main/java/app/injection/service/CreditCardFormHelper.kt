/*
 * Drives a credit card entry form, validating fields through the shared FormValidator plus a Luhn
 * check on the card number. As the number is typed, it detects the card brand. The detected brand
 * resets the number mask and the security-code length and validator, and highlights that brand's
 * icon while fading the others out. setThirdPartyMode chooses which fields the validator tracks,
 * and isFormValid relies on that choice. buildCard reads the filled fields into an Adyen Card
 * builder.
 */
package app.injection.service

import adyen.com.adyencse.pojo.Card
import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.Group
import app.ids.ViewIds
import app.extensions.gone
import app.extensions.visible
import app.account.payment.CardBrand
import app.injection.common.FormValidator
import br.com.bramelor.R
import br.com.bramelor.feature.common.ui.CustomEditText
import br.com.bramelor.feature.registration.card.CreditCardView
import java.util.Date

class CreditCardFormHelper(private val context: Context, private val validationPresenter: FormValidator) {

    /**
     * Fails whenever the validator fails. When isPeanut is set, it also fails while the
     * relationship spinner still sits on its first entry, position 0.
     */
    fun isFormValid(isPeanut: Boolean, view: CreditCardView): Boolean {
        val isValid = validationPresenter.isValid()

        return when {
            !isValid -> false
            isPeanut -> {

                if (!isValid) false
                else {
                    view.findViewById<AppCompatSpinner>(ViewIds.relationshipChooser).let {
                        if (it.selectedItemPosition == 0) false
                        else isValid
                    }
                }

            }
            else -> isValid
        }
    }

    /**
     * With allowEmpty set, an empty field is not checked; a filled-in number is always checked.
     */
    fun validateCardNumberIfNeeded(view: CreditCardView, allowEmpty: Boolean) {
        view.findViewById<CustomEditText>(ViewIds.cardNumber).let {
            when {
                // An empty field has its error cleared when empty is allowed, rather than being flagged invalid.
                TextUtils.isEmpty(it.value) && allowEmpty -> { it.error = null }
                else -> validateCardNumber(view)
            }
        }
    }

    fun onCardNumberChanged(view: CreditCardView, cardNumber: String) {

        // Input shorter than four characters is detected as an empty string, so brand detection
        // starts only from the fourth character. Spaces added by the mask are stripped before
        // detection.
        val card = if (cardNumber.length >= 4) cardNumber else ""
        val cardTypeFiltered = CardBrand.detect(card.replace(Regex(" "), ""))

        applyCardType(cardTypeFiltered, context,
            view.findViewById(ViewIds.cardNumber),
            view.findViewById(ViewIds.securityCode))


        highlightBrand(cardTypeFiltered.selectorId, view)
    }

    fun applyCardType(type: CardBrand,
                      context: Context,
                      cardNumber: CustomEditText,
                      securityCode: CustomEditText) {

        cardNumber.detachMask()

        val maxSecurityCharacters = type.securityCodeMaxLength
        val secureCodeError = context.getString(type.securityCodeErrorResourceId)
        val formatPattern = type.securityCodeFormatPattern


        cardNumber.setMask(type.fieldMask)
        securityCode.setMaxCharacters(maxSecurityCharacters)
        // The length filter stops typing past the brand's limit. Clearing the validators leaves
        // only the current brand's regex checking the code.
        securityCode.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxSecurityCharacters))
        securityCode.clearValidators()
        securityCode.addValidator(widget.material.edittext.validation.RegexpValidator(secureCodeError, formatPattern))

    }

    fun highlightBrand(brandResourceId: Int?, view: CreditCardView) {

        // A null selector id leaves the current highlight as it is.
        if (brandResourceId == null) return

        // Every brand icon is faded out and deselected first, so only the icon matching
        // brandResourceId ends up selected.
        clearBrandIndicators(view)

        for (id in CardBrand.selectorIds) {
            if (id != brandResourceId) continue

            view.findBrandIcon(id)?.let { indicator ->
                indicator.fadeIn(300L)
                indicator.select()
            }
        }
    }

    fun clearBrandIndicators(view: CreditCardView) {
        CardBrand.selectorIds.forEach {
            view.findBrandIcon(it)?.let { indicator ->
                indicator.fadeOut()
                indicator.deselect()
            }
        }
    }

    /**
     * Sets or clears the field error as a side effect and returns the same verdict.
     */
    fun validateCardNumber(view: CreditCardView): Boolean {
        val cardNumber = view.findViewById<CustomEditText>(ViewIds.cardNumber)
        return if (isLuhnValid(cardNumber.value)) {
            showCardNumberError(view, null)
            true
        } else {
            showCardNumberError(view, context.getString(R.string.text_invalid_creditcard))
            false
        }
    }

    fun buildCard(view: CreditCardView): Card {

        // Number, printed name, security code, expiry month, expiry year and creation date
        return Card.Builder().apply {

            setNumber(view.findViewById<CustomEditText>(ViewIds.cardNumber).value)
            setHolderName(view.findViewById<CustomEditText>(ViewIds.printedName).value)
            setCvc(view.findViewById<CustomEditText>(ViewIds.securityCode).value)
            // The expiry field is split at the slash, so "08/26" gives month "08" and year "2026".
            setExpiryMonth(CardExpiryUtils.getExpiryMonth(view.findViewById<CustomEditText>(ViewIds.cardExpiredDate).value))
            setExpiryYear(CardExpiryUtils.getExpiryYear(view.findViewById<CustomEditText>(ViewIds.cardExpiredDate).value))
            setGenerationTime(Date())

        }.build()
    }

    /**
     * Works as a focus-change handler: the field is reset when it loses focus and left untouched
     * when it gains focus.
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
     * Each call registers the validated fields again and adds the CPF and phone fields only in
     * third-party mode, so isFormValid checks those two only in that mode.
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

    /** Luhn check digit over the digits of [number] (mask spaces ignored); needs 12 to 19 digits. */
    private fun isLuhnValid(number: String?): Boolean {
        val digits = number.orEmpty().filter { it.isDigit() }
        // Masked input "4111 1111 1111 1111" filters to 16 digits. Anything under 12 or over 19
        // digits fails before any summing.
        if (digits.length !in 12..19) return false
        val sum = digits.reversed().mapIndexed { i, c ->
            val d = c - '0'
            // Counting from the rightmost digit, every second digit is doubled and 9 is taken off
            // any result above 9, so a 7 becomes 14 and then 5. The total must end in 0.
            if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
        }.sum()
        return sum % 10 == 0
    }

    /**
     * A null error clears the message on the card number field.
     */
    fun showCardNumberError(view: CreditCardView, error: String?) {
        view.findViewById<CustomEditText>(ViewIds.cardNumber).setError(error)
    }


}
