/*
 * Shows a help popup anchored to the help button found inside the given view, with chat and
 * emergency-call items that route through AppRouter. The popup is stored so that the next call
 * dismisses it before building a new one.
 */
package app.usage

import android.view.Gravity
import android.view.View
import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import app.ids.ViewIds
import app.injection.core.AnalyticsTracker
import app.di.permissionui.CallHelper
import br.com.bramelor.R
import br.com.bramelor.feature.navigation.AppRouter

class UsageHelpPresenter(val appRouter: AppRouter, val analytics: AnalyticsTracker, val callHelper: CallHelper) {

    var popup: PopupMenu? = null

    fun showPopup(activity: AppCompatActivity, view: View, chatNotes: String) {
        // Dismissing the stored menu first keeps repeated calls from stacking popups.
        popup?.dismiss()

        val helpButton = view.findViewById<AppCompatButton>(ViewIds.helpButton)
        val menu = PopupMenu(activity, helpButton, Gravity.BOTTOM)
        menu.inflate(R.menu.menu_help_usage)
        // The two handled items return true to mark the click consumed. Any other item id returns
        // false.
        menu.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.chat -> {
                    appRouter.openChat(
                            activity,
                            chatNotes,
                            analytics)
                    true
                }
                R.id.call -> {
                    appRouter.callEmergencyNumber(activity, callHelper)
                    true
                }
                else -> false
            }
        }
        menu.show()

        popup = menu
    }
}
