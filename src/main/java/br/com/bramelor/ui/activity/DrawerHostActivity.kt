package br.com.bramelor.ui.activity

import android.content.Intent
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import app.home.injector.DrawerHost
import app.home.injector.closeDrawer
import app.home.injector.createMenu
import app.home.injector.isDrawerOpen
import app.home.injector.setupDrawer
import app.home.injector.updateMenu
import br.com.bramelor.R
import br.com.bramelor.feature.common.loading.LoadingOverlay
import br.com.bramelor.feature.common.loading.LoadingProvider
import com.google.android.material.navigation.NavigationView

/**
 * What every drawer screen shares, whatever fills its content: the drawer and its toggle on the
 * R.id.toolbar, the drawer menu run by the shared [menuPresenter] (bound again on resume, handed
 * the request and permission results), a back press closing an open drawer, and the loading
 * overlay below the toolbar.
 */
abstract class DrawerHostActivity : AppCompatActivity(), DrawerHost, LoadingProvider {

    /**
     * Set by setupDrawer only when the layout has a drawer; check hasDrawerToggle before any use.
     */
    override lateinit var drawerToggle: ActionBarDrawerToggle

    /** When set, shown as the toolbar title once the screen is created. */
    override var titleResId: Int? = null

    /** When set, inflated as the options menu of the toolbar. */
    override var menuResId: Int? = null

    override val navigationView: NavigationView?
        get() = findViewById(R.id.navigationView)

    override val activity: AppCompatActivity
        get() = this

    override val drawerLayout: DrawerLayout?
        get() = findViewById(R.id.drawerLayout)

    override val isDrawerEnabled: Boolean
        get() = hasDrawerToggle && drawerToggle.isDrawerIndicatorEnabled

    /** False when the layout has no drawer, so setupDrawer made no toggle. */
    protected val hasDrawerToggle: Boolean
        get() = ::drawerToggle.isInitialized

    /**
     * Lazy, so the overlay is built at the first showLoading, once the views exist.
     */
    private val loadingOverlay by lazy { LoadingOverlay(this) }

    /** Puts the drawer on the toolbar, with the screen's title and the drawer's menu. */
    protected fun setUpDrawer() {
        // Needs the layout already set, since it looks up R.id.toolbar.
        setupDrawer(findViewById(R.id.toolbar))
        if (hasDrawerToggle) {
            // With the indicator turned off (a back arrow instead), the arrow goes back.
            drawerToggle.toolbarNavigationClickListener = View.OnClickListener { onBackPressed() }
        }
        // titleResId must be set before setUpDrawer runs; later changes are not shown.
        titleResId?.let { setTitle(it) }
        createMenu()
    }

    override fun onResume() {
        super.onResume()
        // The presenter is shared: it is bound to this drawer again when the screen comes back.
        updateDrawerMenu()
        // Without a drawer there is no menu to resume.
        if (hasDrawerToggle) menuPresenter.resume()
    }

    open fun updateDrawerMenu() {
        createMenu()
        updateMenu()
    }

    override fun setBackEnabled(back: Boolean) {
        // Turning the indicator off shows the back arrow, whose clicks go to onBackPressed.
        if (hasDrawerToggle) drawerToggle.isDrawerIndicatorEnabled = !back
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        menuPresenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A call from the help menu waits for this result.
        menuPresenter.callHelper.onPermissionResult(permissions, grantResults)
    }

    override fun onBackPressed() {
        if (isDrawerOpen()) {
            closeDrawer()
        } else {
            super.onBackPressed()
        }
    }

    override fun showLoading() {
        // Kept below the toolbar so it stays visible and usable while loading.
        loadingOverlay.show(opaque = false, below = findViewById(R.id.toolbar))
    }

    override fun hideLoading() {
        loadingOverlay.hide()
    }
}
