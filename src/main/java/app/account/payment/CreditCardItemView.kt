/*
 * A card row view that inflates its layout into itself and fills it from a CardWrapper. bindCard
 * sets every child's text, image and visibility on each call, in both the main and non-main
 * branches, so a recycled row keeps nothing from the card it showed before.
 */
package app.account.payment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import br.com.bramelor.R
import br.com.bramelor.data.CardPaymentType
import br.com.bramelor.data.CardWrapper

class CreditCardItemView(context: Context) : RelativeLayout(context) {
    init {
        inflateLayout(context)
    }

    fun inflateLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.item_view_credit_card, this, true)
    }

    fun bindCard(card: CardWrapper) {
        findViewById<RelativeLayout>(R.id.itemView).visibility = View.VISIBLE
        findViewById<TextView>(R.id.lastDigits).run {
            // For lastDigits "1234" the label reads "••• 1234"; for null only the bullets and a
            // trailing space remain.
            text = "\u2022\u2022\u2022 "
            append(card.lastDigits.orEmpty())
        }
        findViewById<TextView>(R.id.expiratedDate).text = card.expiration
        findViewById<TextView>(R.id.cardTypeIndicator).apply {
            // Only DEBIT cards show this label; for other cards it is GONE and its text is empty.
            visibility = if (card.type === CardPaymentType.DEBIT) View.VISIBLE else View.GONE
            text = CardLabelFormatter.getDebitIndicator(card, this@CreditCardItemView.context)
        }
        findViewById<ImageView>(R.id.imageCreditCard).setImageDrawable(ContextCompat.getDrawable(context, CardBrand.findByBrand(card.brand).drawable))
        if (card.isMain) {
            // INVISIBLE keeps the button's space, so the row does not shift; the main card also
            // gets a flat color in place of the ripple background.
            findViewById<ImageButton>(R.id.buttonDelete).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.mainCardIndicator).visibility = View.VISIBLE
            background = null
            setBackgroundColor(ContextCompat.getColor(context, R.color.pane_cell))
        } else {
            findViewById<ImageButton>(R.id.buttonDelete).visibility = View.VISIBLE
            findViewById<TextView>(R.id.mainCardIndicator).visibility = View.INVISIBLE
            background = ContextCompat.getDrawable(context, R.drawable.ripple_white)
        }
    }
}
