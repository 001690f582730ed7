/*
 * Turns a selected drawer menu entry into a navigation action and reports whether the selection
 * counts as handled. Reservation and pending-docs entries branch on the session's temporary user
 * and the stored usage. The help entry opens a popup anchored to the drawer item's action view,
 * and the popup's own click listener routes its three choices through AppRouter.
 */
package app.home.injector

import android.widget.PopupMenu

import androidx.appcompat.app.AppCompatActivity

import br.com.bramelor.R
import br.com.bramelor.data.UserStatus
import app.extensions.isAtLeastStarted
import br.com.bramelor.feature.account.coupon.CouponsActivity
import app.injection.core.AnalyticsTracker
import app.di.permissionui.CallHelper
import br.com.bramelor.feature.navigation.AppRouter
import br.com.bramelor.feature.usage.UsageActivity
import app.usage.UsageRepository
import app.analytics.setup.UserSessionManager

import com.google.android.material.navigation.NavigationView

import org.jetbrains.anko.intentFor

/**
 * Returns false only for HELP and VERSION and true for every other entry; callHelper is used only
 * by the help popup's call option.
 */
fun MenuItem.executeSelectedItem(activity: AppCompatActivity,
                                 userSessionManager: UserSessionManager,
                                 usageRepository: UsageRepository,
                                 analytics: AnalyticsTracker,
                                 appRouter: AppRouter,
                                 callHelper: CallHelper? = null): Boolean {
    when (this) {
        MenuItem.RESERVATION -> {
            // Reservation falls back to home when there is no temporary user or when that user has
            // no stored usage; only a user with a usage reaches UsageActivity.
            if(userSessionManager.temporaryUser != null) {
                val usage = usageRepository.usage

                if (usage ==null) {
                    appRouter.goToHome(activity)
                } else {
                    activity.startActivity(activity.intentFor<UsageActivity>())
                }
            } else {
                appRouter.goToHome(activity)
            }
        }

        MenuItem.CHOOSE_VEHICLE -> appRouter.goToHome(activity)

        MenuItem.INVOICE_HISTORY -> appRouter.goToAccount(activity)

        MenuItem.COUPONS -> {
            activity.startActivity(activity.intentFor<CouponsActivity>())
        }

        MenuItem.HELP -> {
            showPopup(id, activity, analytics, appRouter, callHelper)
            // The popup handles the later choice, so this entry returns false instead of the
            // shared true at the end.
            return false
        }

        MenuItem.ABOUT -> appRouter.goToAbout(activity)

        MenuItem.PENDING_DOCS -> {
            val user = userSessionManager.temporaryUser

            // A missing user goes home, a PRE_REGISTER user takes the login route, and any other
            // status opens pending docs.
            if(user == null) {
                appRouter.goToHome(activity)
            } else if(user.status == UserStatus.PRE_REGISTER) {
                appRouter.goToLoginAndFinish(activity)
            } else {
                appRouter.goToPendingDocs(activity)
            }

            return true
        }

        MenuItem.NOTIFICATIONS -> appRouter.goToNotifications(activity)

        MenuItem.HOW_IT_WORKS -> appRouter.goToHowItWorks(activity, analytics)

        // The version row only shows the app version.
        MenuItem.VERSION -> return false
    }

    return true
}

private fun showPopup(itemId: Int, activity: AppCompatActivity, analytics: AnalyticsTracker, appRouter: AppRouter, callHelper: CallHelper?) {
    // No popup is shown unless the activity is at least started.
    if(activity.isAtLeastStarted().not()) return

    // The anchor is found through R.id.navigationView using the clicked item's id, so the activity
    // layout must contain that view and the item must have an action view.
    val menuItem = activity
            .findViewById<NavigationView>(R.id.navigationView)
            .menu.findItem(itemId)

    val view = menuItem.actionView

    PopupMenu(activity, view).apply {
        menuInflater.inflate(R.menu.menu_help, menu)
        show()
        // The listener is attached after show(), which still catches every click because clicks
        // only come from later user input.
        setOnMenuItemClickListener {
            when(it.itemId) {
                R.id.how_it_works -> appRouter.goToHowItWorks(activity, analytics)
                R.id.chat -> appRouter.openChat(activity, null, analytics)
                // The call option does nothing when callHelper is null.
                R.id.call -> callHelper?.run { appRouter.callNonEmergencyNumber(activity, this) }
            }
            // Every popup click is reported as consumed, including ids that match no branch.
            return@setOnMenuItemClickListener true
        }
    }
}
