/*
 * Turns a Coupon into display text, using string and plural resources from the given context.
 */
package app.coupon.ui

import android.content.Context
import br.com.bramelor.R
import br.com.bramelor.data.Coupon
import app.format.CurrencyFormatter

/**
 * ACTIVE gives only the expiration date, and SCHEDULED gives the start and expiration dates, both
 * as dd/MM/yyyy; any other status returns an empty string.
 */
fun Coupon.getCouponDuration(context: Context): String {
    return when (status) {
        Coupon.Status.ACTIVE -> {
            val message = context.getString(R.string.msg_expiration_date_active)
            String.format(message, getExpirationDateFormatted("dd/MM/yyyy"))
        }
        Coupon.Status.SCHEDULED -> {
            val message = context.getString(R.string.msg_expiration_date_scheduled)
            String.format(message, getInitialDateFormatted("dd/MM/yyyy"), getExpirationDateFormatted("dd/MM/yyyy"))
        }
        else -> ""
    }
}

/**
 * The when has no else branch, so it must cover every Type. The money types read amount as cents
 * and turn it into a currency string first. The two hour types pass amount.toInt() both to choose
 * the plural form and as the number shown, so any fraction is dropped.
 */
fun Coupon.getDiscountDescription(context: Context, finance: CurrencyFormatter): String {
    return when (type) {
        Coupon.Type.NORMAL, Coupon.Type.ROTATIVE, Coupon.Type.CUMULATIVE -> {
            val message = context.getString(R.string.coupon_item_normal_format)
            String.format(message, finance.formatWithSymbol(finance.centsToAmount(amount).toString()))
        }

        Coupon.Type.PERCENTAGE -> {
            val message = context.getString(R.string.coupon_item_percentage_format)
            String.format(message, percentage, finance.formatWithSymbol(finance.centsToAmount(amount).toString()))
        }

        Coupon.Type.ONLY_TIME -> context.resources.getQuantityString(R.plurals.hour_discount_coupon_only_time, amount.toInt(), amount.toInt())
        Coupon.Type.TIME -> context.resources.getQuantityString(R.plurals.hour_discount_coupon, amount.toInt(), amount.toInt())
    }
}
