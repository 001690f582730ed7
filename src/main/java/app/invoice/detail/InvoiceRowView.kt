package app.invoice.detail

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import br.com.bramelor.R

/**
 * One invoice of the history list, filled by [InvoiceItemBinder]. Its child views are looked up
 * once and cached, as rows are bound again on every scroll.
 */
class InvoiceRowView(context: Context) : LinearLayout(context) {

    /**
     * Maps each view id to its child view; an entry is added on the first lookup of that id.
     */
    private val cachedViews = SparseArray<View>()

    /** Background of an open invoice, which can be tapped to pay it. */
    val rippleGray: Drawable?
        get() = ContextCompat.getDrawable(context, R.drawable.ripple_gray)

    /** Background of the other invoices. */
    val rippleWhite: Drawable?
        get() = ContextCompat.getDrawable(context, R.drawable.ripple_white)

    /**
     * Both colours are read once, when the row is created.
     */
    @ColorInt
    val orange: Int = ContextCompat.getColor(context, R.color.orange)

    @ColorInt
    val textLink: Int = ContextCompat.getColor(context, R.color.custom_textview_action)

    init {
        orientation = HORIZONTAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // The padding is twice unit_1x on every side, e.g. 8 px becomes 16 px.
        val padding = resources.getDimensionPixelSize(R.dimen.unit_1x) * 2
        setPadding(padding, padding, padding, padding)
        // With attachToRoot set to true, the layout's views become this row's own children.
        LayoutInflater.from(context).inflate(R.layout.view_invoice_row, this, true)
    }

    /** The child view with [id]; throws when the row has no such view. */
    fun findCachedView(@IdRes id: Int): View {
        // A cached view is returned without searching the view tree again.
        cachedViews[id]?.let { return it }
        val view = findViewById<View>(id)
            ?: throw IllegalArgumentException("No view ${resources.getResourceEntryName(id)} in invoice row")
        cachedViews.put(id, view)
        return view
    }
}
