package br.com.bramelor.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import app.di.transition.ViewControllerCoordinator
import app.di.ui.ToolbarProvider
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
import dagger.android.AndroidInjection

/**
 * Base of the drawer screens whose content is a stack of Conductor controllers (home, account,
 * trip): the drawer and its toggle, the loading overlay, and the back presses and request results
 * handed to the controllers.
 */
abstract class DrawerControllersActivity : AppCompatActivity(), DrawerHost, LoadingProvider, ToolbarProvider {

    lateinit var coordinator: ViewControllerCoordinator

    override lateinit var drawerToggle: ActionBarDrawerToggle

    override var titleResId: Int? = null

    override var menuResId: Int? = null

    override val navigationView: NavigationView?
        get() = findViewById(R.id.navigationView)

    override val activity: AppCompatActivity
        get() = this

    override val drawerLayout: DrawerLayout?
        get() = findViewById(R.id.drawerLayout)

    override val isDrawerEnabled: Boolean
        get() = ::drawerToggle.isInitialized && drawerToggle.isDrawerIndicatorEnabled

    override val toolbar: Toolbar?
        get() = findViewById(R.id.toolbar)

    private val loadingOverlay by lazy { LoadingOverlay(this) }

    /** Puts the screen's first controller in place; a recreated screen keeps the ones it had. */
    abstract fun showFirstController()

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drawer_controllers)

        setupDrawer(toolbar)
        if (::drawerToggle.isInitialized) {
            // With the indicator turned off by a pushed screen, the arrow goes back.
            drawerToggle.toolbarNavigationClickListener = View.OnClickListener { onBackPressed() }
        }
        titleResId?.let { setTitle(it) }
        createMenu()

        coordinator = ViewControllerCoordinator(this, R.id.controllerContainer, savedInstanceState)
        if (!coordinator.router.hasRootController()) {
            showFirstController()
        }
    }

    override fun onResume() {
        super.onResume()
        // The presenter is shared: it is bound to this drawer again when the screen comes back.
        updateDrawerMenu()
        if (::drawerToggle.isInitialized) menuPresenter.resume()
    }

    open fun updateDrawerMenu() {
        createMenu()
        updateMenu()
    }

    override fun setBackEnabled(back: Boolean) {
        if (::drawerToggle.isInitialized) drawerToggle.isDrawerIndicatorEnabled = !back
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Requests started through the activity reach the controllers that registered for them.
        coordinator.handleResult(requestCode, resultCode, data)
        menuPresenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A call from the help menu waits for this result.
        menuPresenter.callHelper.onPermissionResult(permissions, grantResults)
    }

    override fun onBackPressed() {
        when {
            isDrawerOpen() -> closeDrawer()
            coordinator.router.handleBack() -> Unit
            else -> super.onBackPressed()
        }
    }

    override fun showLoading() {
        loadingOverlay.show(opaque = false, below = toolbar)
    }

    override fun hideLoading() {
        loadingOverlay.hide()
    }
}
