package br.com.bramelor.feature.registration.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import br.com.bramelor.R

/**
 * The card form (number, printed name, expiry, security code and, for a third-party card, the
 * holder's CPF, phone and relationship) with the row of brand icons above it. Validation and
 * masks are driven by CreditCardFormHelper through the view ids.
 */
class CreditCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Attached to this layout, so the form's views become its children and findViewById
        // reaches them.
        LayoutInflater.from(context).inflate(R.layout.view_credit_card_form, this, true)
        // Every brand starts dimmed until the typed number points to one.
        BRAND_ICON_IDS.forEach { id -> findViewById<ImageView>(id)?.alpha = DESELECTED_ALPHA }
    }

    /** The brand icon with [id] (one of the brand selector ids), or null when the form lacks it. */
    fun findBrandIcon(id: Int): BrandIndicator? =
        findViewById<ImageView>(id)?.let { BrandIndicator(it) }

    /**
     * One brand icon: the detected brand is shown at full opacity and selected, the others dimmed.
     */
    class BrandIndicator(private val icon: ImageView) {

        fun fadeIn(duration: Long) {
            // Cancels a fade still running, so the latest target opacity is the one that lands.
            icon.animate().cancel()
            icon.animate().alpha(1f).setDuration(duration).start()
        }

        /**
         * Returns to the same opacity the icons start with.
         */
        fun fadeOut(duration: Long = FADE_OUT_DURATION) {
            icon.animate().cancel()
            icon.animate().alpha(DESELECTED_ALPHA).setDuration(duration).start()
        }

        fun select() {
            // The selected state is separate from the opacity; callers change both.
            icon.isSelected = true
        }

        fun deselect() {
            icon.isSelected = false
        }
    }

    companion object {
        /**
         * Shared by the initial dimming and fadeOut, so both look the same.
         */
        private const val DESELECTED_ALPHA = 0.3f
        private const val FADE_OUT_DURATION = 150L

        /**
         * Ids the layout lacks are skipped, since their lookup gives null.
         */
        private val BRAND_ICON_IDS = listOf(
            R.id.brand_visa, R.id.brand_mc, R.id.brand_amex,
            R.id.brand_diners, R.id.brand_elo, R.id.brand_alelo
        )
    }
}
