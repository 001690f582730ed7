/*
 * Builds the account menu popup for an activity, lets the presenter configure its rows, and shows
 * it below the given anchor.
 */
package app.account

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import br.com.bramelor.R
import org.jetbrains.anko.dimen

fun AppCompatActivity.showAccountWindow(anchor: View, presenter: AccountPresenter) {

    val account = layoutInflater.inflate(R.layout.view_account_menu, null)

    // Focusable popup with a fixed width from resources and a height that follows its content.
    val popup = PopupWindow(account, dimen(R.dimen.window_width), ViewGroup.LayoutParams.WRAP_CONTENT, true)
    popup.setBackgroundDrawable(ColorDrawable(Color.WHITE))
    popup.elevation = 10F

    presenter.updatePopup(popup, this)
    presenter.updateLinkFacebook(popup, this)

    // Makes showing safe to request from a background thread.
    runOnUiThread {
        popup.showAsDropDown(anchor, -380, 0)
    }
}
