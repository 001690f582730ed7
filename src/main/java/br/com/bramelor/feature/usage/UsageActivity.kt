package br.com.bramelor.feature.usage

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import app.di.transition.ViewControllerFactory
import app.di2.ViewModelFactory
import app.usage.UsageBluetoothViewModel
import app.usage.UsageScreen
import app.usage.UsageViewModel
import app.home.injector.AccountPresenter
import app.home.injector.MenuItem
import app.home.injector.createAndUpdateMenu
import br.com.bramelor.R
import br.com.bramelor.ui.activity.DrawerControllersActivity
import javax.inject.Inject

/**
 * The trip screen, reached from the drawer's reservation item: hosts the trip controllers
 * ([app.usage.UsageMeter], which leads on to the finish screen) with the navigation drawer.
 */
class UsageActivity : DrawerControllersActivity(), UsageScreen {

    /** Builds the trip's view models, kept by this activity for all its screens. */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var accountPresenter: AccountPresenter

    // UsageScreen: the view models live as long as this activity, shared by its trip screens.

    override val viewModel: UsageViewModel by lazy {
        // Lazy, so it is first built on use. The provider is keyed by the class, so every trip
        // screen gets the same instance, and it lasts across recreation.
        ViewModelProvider(this, viewModelFactory).get(UsageViewModel::class.java)
    }

    override val binding: UsageBluetoothViewModel by lazy {
        // Built the same way as viewModel and shared the same way.
        ViewModelProvider(this, viewModelFactory).get(UsageBluetoothViewModel::class.java)
    }

    private val factory = ViewControllerFactory.Usage()

    override var titleResId: Int? = R.string.menu_title_reservation

    override val menuPresenter: AccountPresenter
        get() = accountPresenter

    override fun showFirstController() {
        // Replaces the top controller, or updates it if it is already the meter, so a repeat call
        // does not stack a second one.
        coordinator.setReplaceOrUpdateTopController(factory.getUsageMeter)
    }

    override fun onNewIntent(intent: Intent?) {
        // The new intent must be set for later reads of the intent to see its action.
        super.onNewIntent(intent)
        // The "car nearby" notification opens this screen again with its action.
        setIntent(intent)
    }

    override fun updateDrawerMenu() {
        createAndUpdateMenu(MenuItem.RESERVATION)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The permission controller and the controller on top both get the result, each from its
        // own copy of the array.
        viewModel.permissionController.checkPermissionResult(requestCode, arrayOf(*permissions), grantResults)
        coordinator.router.backstack.lastOrNull()?.controller
            ?.onRequestPermissionsResult(requestCode, arrayOf(*permissions), grantResults)
    }
}
