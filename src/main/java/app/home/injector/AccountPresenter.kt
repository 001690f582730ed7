package app.home.injector

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.account.showAccountWindow
import app.analytics.setup.UserSessionManager
import app.di.permissionui.CallHelper
import app.di.ui.BadgeDrawerArrowDrawable
import app.injection.core.AnalyticsTracker
import app.log.AppLog
import app.preferences.AppPreferences
import app.usage.UsageRepository
import br.com.bramelor.R
import br.com.bramelor.feature.navigation.AppRouter
import com.google.android.material.navigation.NavigationView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Drives the navigation drawer of whichever [DrawerHost] set it up last: item titles and
 * visibility (from [MenuPresenter]'s member/usage state), the checked item of each host, the
 * pending-invoice badge and the handling of a tapped item.
 *
 * One instance is shared by the application and every drawer screen, so hosts are held weakly.
 */
class AccountPresenter(
    val context: Context,
    preferences: AppPreferences,
    val userSessionManager: UserSessionManager,
    val usageRepository: UsageRepository,
    val appRouter: AppRouter,
    private val tracker: AnalyticsTracker,
    /** Also receives the permission results of the drawer screens, so a help call can go on. */
    val callHelper: CallHelper,
    val menuPresenter: MenuPresenter
) : NavigationView.OnNavigationItemSelectedListener {

    /**
     * Held weakly, so a finished screen is not kept alive by this shared presenter.
     */
    private var host: WeakReference<DrawerHost>? = null

    /** The checked item of each drawer screen, as screens share this presenter. */
    private val selections = WeakHashMap<AppCompatActivity, MenuItem>()

    /**
     * Only the latest invoice check runs, because resume disposes the previous one.
     */
    private var pendingInvoiceCheck: Disposable? = null

    private val menuTracker = MenuTracker()

    inner class MenuTracker {
        /** Tracks the opened menu as the logged-in or logged-out menu screen. */
        fun track(context: Context) = menuPresenter.trackState(context)
    }

    fun analytics(): MenuTracker = menuTracker

    /** The account menu of the drawer's header: password, e-mail, phone, Facebook link and logout. */
    private val accountMenu get() = menuPresenter.accountPresenter

    /**
     * Binds the drawer to [host]; taps on its items come back to [onNavigationItemSelected]. The
     * header shows the member and opens the account menu, whose Facebook link answers to this host.
     */
    fun setupMenu(host: DrawerHost, navigationView: NavigationView?) {
        // The host is bound even without a navigation view, so select and resume still reach it.
        this.host = WeakReference(host)
        navigationView ?: return
        MenuItem.values().forEach { item ->
            navigationView.menu.findItem(item.id)?.setTitle(item.title)
        }
        // The account menu is shared across screens. Its earlier subscriptions are dropped before
        // it binds to this host's activity.
        accountMenu.clearDisposable()
        accountMenu.bind(host.activity)
        // Without a header, the titles and the account menu are still set up.
        val header = navigationView.getHeaderView(0) ?: return
        val user = userSessionManager.user
        header.findViewById<TextView>(R.id.header_user_name)?.text = user?.fullName
        header.findViewById<TextView>(R.id.header_user_email)?.text = user?.email
        header.setOnClickListener {
            // Checked at tap time, so a member who logged out after setup gets no account window.
            if (userSessionManager.user != null) host.activity.showAccountWindow(header, accountMenu)
        }
    }

    /** The drawer screens hand on their activity results: the Facebook link waits for one. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        accountMenu.facebookLinkPresenter.handleActivityResult(requestCode, resultCode, data)
    }

    /** Shows the items that fit the current member/usage state and checks the host's item. */
    fun refreshMenu(activity: AppCompatActivity, navigationView: NavigationView) {
        menuPresenter.updateMenu(navigationView.menu)
        // An activity with no recorded selection keeps whatever check the menu already has.
        selections[activity]?.let { navigationView.setCheckedItem(it.id) }
    }

    /** Marks [item] as the current screen of the bound host. */
    fun select(item: MenuItem) {
        val host = host?.get() ?: return
        selections[host.activity] = item
        // An item this menu lacks is recorded but not checked.
        host.navigationView?.let { navigationView ->
            if (navigationView.menu.findItem(item.id) != null) navigationView.setCheckedItem(item.id)
        }
    }

    fun setSelectedItem(item: MenuItem) = select(item)

    /**
     * Called when a drawer screen comes back: checks again whether an invoice is pending and shows
     * or hides the badge of the toggle. Non-members have no invoices, so their badge is hidden.
     */
    fun resume() {
        // Disposed before the host check, so a running check also ends when the host is gone.
        pendingInvoiceCheck?.dispose()
        val host = host?.get() ?: return
        if (menuPresenter.isNotMember()) {
            showBadgeIfSetUp(host, false)
            return
        }
        // The subscription holds the host only weakly. A screen closed during the check is not
        // kept, and a finishing one gets no badge.
        val hostRef = WeakReference(host)
        pendingInvoiceCheck = menuPresenter.checkPendingInvoice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pending ->
                    hostRef.get()?.let { if (!it.activity.isFinishing) showBadgeIfSetUp(it, pending) }
                }, {
                    // A failed check leaves the badge as it was.
                    AppLog.logException("Menu", it, "pending invoice check failed")
                })
    }

    /** The badge lives on the toggle that setupDrawer made; a host without it is left alone. */
    private fun showBadgeIfSetUp(host: DrawerHost, show: Boolean) {
        // Reading the toggle before setupDrawer throws UninitializedPropertyAccessException, and
        // then no badge is shown.
        val toggle = try {
            host.drawerToggle
        } catch (e: UninitializedPropertyAccessException) {
            return
        }
        // Only the badge drawable can show a badge, so a plain arrow drawable is left as it is.
        if (toggle.drawerArrowDrawable is BadgeDrawerArrowDrawable) host.showBadge(show)
    }

    override fun onNavigationItemSelected(item: android.view.MenuItem): Boolean {
        val host = host?.get() ?: return false
        // Returning false for an id outside MenuItem tells the view the item was not selected.
        val menuItem = MenuItem.fromId(item.itemId) ?: return false
        val activity = host.activity

        // The current screen is not opened again; the drawer just closes.
        if (menuItem != MenuItem.HELP && selections[activity] == menuItem) {
            host.closeDrawer()
            return true
        }

        // False means the item did not take effect, and then the check stays where it was.
        val selected = menuItem.executeSelectedItem(
                activity, userSessionManager, usageRepository, tracker, appRouter, callHelper)

        // HELP shows a popup anchored in the drawer, which must stay open for it.
        if (menuItem != MenuItem.HELP) host.closeDrawer()

        // The opened screen selects its own item; this host gets its check back from refreshMenu
        // when it resumes.
        return selected && !menuItem.isResetSelection
    }
}
