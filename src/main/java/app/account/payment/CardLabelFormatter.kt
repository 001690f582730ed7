package app.account.payment

import android.content.Context
import br.com.bramelor.R
import br.com.bramelor.data.CardPaymentType
import br.com.bramelor.data.CardWrapper

object CardLabelFormatter {

    /**
     * Returns the debit indicator text for debit cards, or an empty string otherwise.
     */

    fun getDebitIndicator(card: CardWrapper, context: Context): String {
        return if (card.type == CardPaymentType.DEBIT) { context.getString(R.string.debit_card_indicator)} else { "" }
    }

    /*
    * builds label for any credit card, that means:
    *
    *  If there's no digits on card, return only the debit indicator.
    *  If the card type flags the digits, leave them out
    *  If there's debit indicator and digits, parse it correctly
    *  If card has only digits add chars correclty
    *
    * */
    fun buildCardLabel(card: CardWrapper, context: Context): String {

        val isDebit = getDebitIndicator(card, context)
        val isMasked = CardBrand.findByBrand(card.brand).isPlaceholder(card.lastDigits)
        // Placeholder digits count as absent, so they never reach the label.
        val lastDigits = if (isMasked) "" else card.lastDigits ?: ""

        // Returns "" only when there is no debit text and no usable digits, for example with a
        // masked placeholder and a credit card.
        return if (isDebit.isNotEmpty() || lastDigits.isNotEmpty()) {
            return if (lastDigits.isEmpty()) {
                "\u2022\u2022\u2022 $isDebit"
            } else {
                "\u2022\u2022\u2022 $lastDigits $isDebit"
            }
        } else ""
    }
}
