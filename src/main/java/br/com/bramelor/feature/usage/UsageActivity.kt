package br.com.bramelor.feature.usage

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import app.di.transition.ViewControllerCoordinator
import app.di.transition.ViewControllerFactory
import app.di.ui.ToolbarProvider
import androidx.lifecycle.ViewModelProvider
import app.di2.ViewModelFactory
import app.usage.UsageBluetoothViewModel
import app.usage.UsageScreen
import app.usage.UsageViewModel
import app.home.injector.AccountPresenter
import app.home.injector.DrawerHost
import app.home.injector.MenuItem
import app.home.injector.closeDrawer
import app.home.injector.createAndUpdateMenu
import app.home.injector.isDrawerOpen
import app.home.injector.setupDrawer
import br.com.bramelor.R
import br.com.bramelor.feature.common.loading.LoadingOverlay
import br.com.bramelor.feature.common.loading.LoadingProvider
import com.google.android.material.navigation.NavigationView
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * The trip screen, reached from the drawer's reservation item: hosts the trip controllers
 * ([app.usage.UsageMeter], which leads on to the finish screen) with the navigation drawer.
 */
class UsageActivity : AppCompatActivity(), DrawerHost, LoadingProvider, ToolbarProvider, UsageScreen {

    /** Builds the trip's view models, kept by this activity for all its screens. */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var accountPresenter: AccountPresenter

    lateinit var coordinator: ViewControllerCoordinator

    // UsageScreen: the view models live as long as this activity, shared by its trip screens.

    override val viewModel: UsageViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(UsageViewModel::class.java)
    }

    override val binding: UsageBluetoothViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(UsageBluetoothViewModel::class.java)
    }

    private val factory = ViewControllerFactory.Usage()

    override lateinit var drawerToggle: ActionBarDrawerToggle

    override var titleResId: Int? = R.string.menu_title_reservation

    override var menuResId: Int? = null

    override val menuPresenter: AccountPresenter
        get() = accountPresenter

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

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drawer_controllers)

        setupDrawer(toolbar)
        if (::drawerToggle.isInitialized) {
            // The finish screen turns the indicator off; the arrow then goes back.
            drawerToggle.toolbarNavigationClickListener = View.OnClickListener { onBackPressed() }
        }
        titleResId?.let { setTitle(it) }

        coordinator = ViewControllerCoordinator(this, R.id.controllerContainer, savedInstanceState)
        if (!coordinator.router.hasRootController()) {
            coordinator.setReplaceOrUpdateTopController(factory.getUsageMeter)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The "car nearby" notification opens this screen again with its action.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        createAndUpdateMenu(MenuItem.RESERVATION)
        if (::drawerToggle.isInitialized) accountPresenter.resume()
    }

    override fun setBackEnabled(back: Boolean) {
        if (::drawerToggle.isInitialized) drawerToggle.isDrawerIndicatorEnabled = !back
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Turning Bluetooth on and the other requests of the trip screens.
        coordinator.handleResult(requestCode, resultCode, data)
        menuPresenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        accountPresenter.callHelper.onPermissionResult(permissions, grantResults)
        viewModel.permissionController.checkPermissionResult(requestCode, arrayOf(*permissions), grantResults)
        coordinator.router.backstack.lastOrNull()?.controller
            ?.onRequestPermissionsResult(requestCode, arrayOf(*permissions), grantResults)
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
