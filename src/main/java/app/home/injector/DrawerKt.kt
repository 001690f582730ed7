/*
 * Extension functions on DrawerHost that connect the drawer layout, the toolbar toggle and the
 * navigation menu to the host's menuPresenter. setupDrawer must run first, because it assigns the
 * drawerToggle that showBadge and setShowBackButton read. Each time the drawer opens, the menu is
 * refreshed and the opening is tracked.
 */
package app.home.injector

import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat

import app.di.ui.BadgeDrawerArrowDrawable
import app.extensions.adjustInsetsTopMargin
import app.extensions.setupToolbar
import br.com.bramelor.R

/**
 * With a null toolbar nothing is set up and drawerToggle is not assigned here.
 */
fun DrawerHost.setupDrawer(toolbar: Toolbar?) {
    toolbar?.let {
        activity.setupToolbar(it)
        drawerToggle = object : ActionBarDrawerToggle(activity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                updateMenu()
                menuPresenter.analytics().track(activity)
            }
        }

        val actionBar = activity.supportActionBar
        actionBar?.themedContext?.let {
            // Replaces the toggle's default icon with a badge drawable that starts hidden with
            // empty text. This is skipped if the action bar has no themed context.
            val drawerArrowDrawable = BadgeDrawerArrowDrawable(it)
            drawerArrowDrawable.setBadgeColor(ContextCompat.getColor(activity, R.color.orange))
            drawerToggle.drawerArrowDrawable = drawerArrowDrawable
            drawerArrowDrawable.badgeText = ""
            drawerArrowDrawable.setBadgeVisible(false)
        }

        drawerLayout?.addDrawerListener(drawerToggle)
        // Syncing after the listener is attached makes the icon match the drawer's current open or
        // closed state.
        drawerToggle.syncState()
    }
}

fun DrawerHost.createMenu() {
    navigationView?.setNavigationItemSelectedListener(menuPresenter)
    menuPresenter.setupMenu(this, navigationView)
}

fun DrawerHost.isDrawerOpen(): Boolean = drawerLayout?.isDrawerOpen(GravityCompat.START) ?: false

fun DrawerHost.toggleDrawer() {
    if (drawerLayout?.isDrawerOpen(GravityCompat.START) == true) {
        drawerLayout?.closeDrawer(GravityCompat.START)
    } else {
        drawerLayout?.openDrawer(GravityCompat.START)
    }
}

fun DrawerHost.updateMenu() {
    navigationView?.let { menuPresenter.refreshMenu(activity, it) }
}

/**
 * Requires the badge drawable installed by setupDrawer; if that step was skipped, the cast fails.
 */
fun DrawerHost.showBadge(show: Boolean) {
    (drawerToggle.drawerArrowDrawable as BadgeDrawerArrowDrawable).setBadgeVisible(show)
}

fun DrawerHost.closeDrawer() {
    drawerLayout?.closeDrawers()
}

/**
 * An open drawer closes. A closed drawer opens when isDrawerEnabled is true; otherwise
 * orHandleBack runs. setBackEnabled(false) follows in all three cases.
 */
fun DrawerHost.toggleDrawer(orHandleBack: () -> Unit) {
    if (drawerLayout?.isDrawerOpen(GravityCompat.START) == true) {
        drawerLayout?.closeDrawer(GravityCompat.START)
    } else if (isDrawerEnabled) {
        drawerLayout?.openDrawer(GravityCompat.START)
    } else {
        orHandleBack()
    }

    setBackEnabled(false)
}

fun DrawerHost.adjustStatusBarMargin(topMargin: Int) {
    // Only the first header view gets the top margin.
    navigationView?.getHeaderView(0)?.adjustInsetsTopMargin(topMargin)
}

/**
 * Disabling the drawer indicator is what makes the toggle show the back arrow.
 */
fun DrawerHost.setShowBackButton(showBackButton: Boolean) = drawerToggle.setDrawerIndicatorEnabled(!showBackButton)

/**
 * Sets up the listener and menu, refreshes it, then selects, so select acts on the refreshed
 * items.
 */
fun DrawerHost.createAndUpdateMenu(selectedItem: MenuItem) {
    createMenu()
    updateMenu()
    menuPresenter.select(selectedItem)
}
