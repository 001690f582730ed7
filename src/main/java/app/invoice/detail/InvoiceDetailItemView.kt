/*
 * Shows one invoice detail row as a LinearLayout that inflates a title and value layout into
 * itself. The presenter's bindInvoiceItem drives it through the item contract, setting styles,
 * texts and strike-through on the two text views.
 */
package app.invoice.detail

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.extensions.setStyle
import app.extensions.strikeThrough
import app.ids.ViewIds
import br.com.bramelor.R

open class InvoiceDetailItemView(context: Context) : LinearLayout(context),
    InvoiceDetailItemPresenter.InvoiceDetailItemContract {

    /**
     * initView runs during construction, before any subclass's own property initializers, so an
     * override must not rely on them.
     */
    init {
        initView()
    }

    open fun initView() {
        LayoutInflater
            .from(context)
            .inflate(R.layout.view_invoice_detail_item, this, true)

    }

    /**
     * Both views are looked up on every call rather than cached.
     */
    open fun getTitleView() = findViewById<TextView>(ViewIds.title)
    open fun getValueView() = findViewById<TextView>(ViewIds.value)

    override val viewContext: Context
        get() = context

    override fun setStrikeThrough(strikeThrough: Boolean) {
        getValueView().strikeThrough(strikeThrough)
    }

    override fun setStyles(titleStyle: Int, valueStyle: Int) {
        getTitleView().setStyle(titleStyle)
        getValueView().setStyle(valueStyle)
    }

    override fun setPaymentInfo(cardIcon: Int?, cardLabel: String?, paidDate: String?) {
        // Payment details are not displayed by this view.
    }

    override fun setTitleAndValue(title: String, value: String) {
        getTitleView().text = title
        getValueView().text = value
    }
}
