/*
 * Detail row for a card payment. initView inflates its layout into this view. The title, value and
 * payment views are then found by id through a cache that is built on first use.
 */
package app.invoice.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.ids.ViewIds
import br.com.bramelor.R

class PaidCardInvoiceView(context: Context) : InvoiceDetailItemView(context) {

    var viewCache: HashMap<Int, View?>? = null

    override fun initView() {
        LayoutInflater.from(context)
                .inflate(R.layout.view_invoice_detail_item_paid_card, this, true)
    }

    override fun getTitleView() = findCachedView(ViewIds.title) as TextView

    override fun getValueView() = findCachedView(ViewIds.value) as TextView

    /**
     * Each null argument leaves that view's current content unchanged.
     */
    override fun setPaymentInfo(@DrawableRes cardBrand: Int?, cardNumber: String?, description: String?) {
        cardBrand?.let {
            (findCachedView(ViewIds.cardBrand) as ImageView).setImageResource(it)
        }
        cardNumber?.let {
            (findCachedView(ViewIds.cardNumber) as TextView).text = it
        }
        description?.let {
            (findCachedView(ViewIds.description) as TextView).text = it
        }
    }

    /**
     * Each id is searched once and then stored. A null result cannot be told apart from a missing
     * entry, so it is searched again, and the final !! throws for an id the layout lacks.
     */
    fun findCachedView(id: Int): View {
        if (viewCache == null) viewCache = HashMap()

        var view = viewCache!![id]

        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }

        return view!!
    }
}
