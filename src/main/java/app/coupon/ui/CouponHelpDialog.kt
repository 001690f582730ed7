/*
 * Shows a coupon-help alert on this activity that the user cannot cancel. The alert uses a custom
 * layout and has one button that closes it.
 */
package app.coupon.ui

import android.app.Activity
import br.com.bramelor.R
import org.jetbrains.anko.alert

fun Activity.showCouponHelpDialog() {
    alert {
        titleResource = R.string.dialog_title_coupon_help
        isCancelable = false
        customView = layoutInflater.inflate(R.layout.fragment_dialog_coupon_help, null)
        positiveButton(R.string.positive_button) { it.dismiss() }
    }.show()
}
