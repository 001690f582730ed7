package app.coupon.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.format.CurrencyFormatter
import br.com.bramelor.R
import br.com.bramelor.data.Coupon

/**
 * The coupons of the user, one row each: the code, the discount it gives and how long it is
 * valid. The list is fixed; CouponsActivity builds a new adapter when the coupons change.
 */
class CouponsAdapter(
    private val context: Context,
    private val finance: CurrencyFormatter,
    private val coupons: List<Coupon>
) : RecyclerView.Adapter<CouponsAdapter.ViewHolder>() {

    override fun getItemCount(): Int = coupons.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The list never changes, so any position RecyclerView passes is within it.
        val coupon = coupons[position]
        // A coupon without a code shows empty text rather than "null".
        holder.code.text = coupon.code.orEmpty()
        holder.discount.text = coupon.getDiscountDescription(context, finance)
        // Only active and scheduled coupons have a validity text; the row is hidden for the others.
        val duration = coupon.getCouponDuration(context)
        holder.duration.text = duration
        // Set on every bind, because a recycled row keeps the visibility of the coupon it showed
        // before.
        holder.duration.visibility = if (duration.isEmpty()) View.GONE else View.VISIBLE
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val code: TextView = view.findViewById(R.id.couponCode)
        val discount: TextView = view.findViewById(R.id.couponDiscount)
        val duration: TextView = view.findViewById(R.id.couponDuration)
    }
}
