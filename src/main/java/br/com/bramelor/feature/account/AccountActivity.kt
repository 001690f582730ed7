package br.com.bramelor.feature.account

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import app.analytics.setup.UserSessionManager
import app.di.misc.GooglePayable
import app.di.transition.ViewControllerCoordinator
import app.di.transition.ViewControllerFactory
import app.di.ui.ToolbarProvider
import app.home.injector.AccountPresenter
import app.home.injector.DrawerHost
import app.home.injector.closeDrawer
import app.home.injector.createMenu
import app.home.injector.isDrawerOpen
import app.home.injector.setupDrawer
import app.home.injector.updateMenu
import app.ids.ViewIds
import br.com.bramelor.R
import br.com.bramelor.data.User
import br.com.bramelor.feature.common.loading.LoadingOverlay
import br.com.bramelor.feature.common.loading.LoadingProvider
import br.com.bramelor.feature.notification.Action
import com.google.android.material.navigation.NavigationView
import dagger.android.AndroidInjection
import java.io.Serializable
import javax.inject.Inject

/**
 * The member's account screens reached from the drawer: the invoice history, one invoice and the
 * about page, as Conductor controllers. Which one is shown comes from the intent (see
 * [AccountRoute]) or from [navigateTo].
 */
class AccountActivity : AppCompatActivity(), DrawerHost, LoadingProvider, ToolbarProvider, GooglePayable {

    @Inject
    lateinit var session: UserSessionManager

    /** The drawer presenter; its router also leads a logged-out member to the login. */
    @Inject
    lateinit var presenter: AccountPresenter

    /** Where a screen of this activity can be sent. Serializable, so a route travels as an extra. */
    sealed class AccountRoute : Serializable {
        class InvoicesRoute : AccountRoute()
        class AboutRoute : AccountRoute()
        class InvoiceRoute(val invoiceId: String, val shouldRateRide: Boolean = false) : AccountRoute()

        /** Invoices belong to a member; the about page is open to anyone. */
        val needsUser: Boolean get() = this !is AboutRoute
    }

    lateinit var coordinator: ViewControllerCoordinator

    private val factory = ViewControllerFactory.Invoice()

    override lateinit var drawerToggle: ActionBarDrawerToggle

    override var titleResId: Int? = null

    override var menuResId: Int? = null

    override val menuPresenter: AccountPresenter
        get() = presenter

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
            drawerToggle.toolbarNavigationClickListener = View.OnClickListener { onBackPressed() }
        }
        createMenu()

        coordinator = ViewControllerCoordinator(this, R.id.controllerContainer, savedInstanceState)
        // A recreated screen keeps the controllers it had.
        if (!coordinator.router.hasRootController()) {
            navigateTo(routeOf(intent))
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        navigateTo(routeOf(intent))
    }

    override fun onResume() {
        super.onResume()
        createMenu()
        updateMenu()
        if (::drawerToggle.isInitialized) presenter.resume()
    }

    /**
     * Reads the route from the "routeTo" extra, or an invoice from the "invoiceId" and
     * "shouldRateRide" extras, or the invoice links of notifications ("action" and "actionArg");
     * the invoice history otherwise.
     */
    private fun routeOf(intent: Intent?): AccountRoute {
        (intent?.getSerializableExtra(EXTRA_ROUTE) as? AccountRoute)?.let { return it }

        intent?.getStringExtra(EXTRA_INVOICE_ID)?.let {
            return AccountRoute.InvoiceRoute(it, intent.getBooleanExtra(EXTRA_SHOULD_RATE_RIDE, false))
        }

        val action = intent?.getStringExtra(EXTRA_ACTION)
        val actionArg = intent?.getStringExtra(EXTRA_ACTION_ARG)
        if (action == Action.INVOICE.name && !actionArg.isNullOrEmpty()) {
            return AccountRoute.InvoiceRoute(actionArg)
        }
        return AccountRoute.InvoicesRoute()
    }

    /** Shows the screen of [route]; an invoice is shown over the invoice history. */
    fun navigateTo(route: AccountRoute) {
        closeDrawer()
        if (route.needsUser && session.user == null) {
            presenter.appRouter.goToLogin(this)
            return
        }
        when (route) {
            is AccountRoute.InvoicesRoute ->
                coordinator.setReplaceOrUpdateTopController(factory.getInvoiceView)
            is AccountRoute.AboutRoute ->
                coordinator.setReplaceOrUpdateTopController(factory.createInvoiceRouter())
            is AccountRoute.InvoiceRoute -> {
                // Back from the invoice leads to the history.
                if (!coordinator.router.hasRootController()) {
                    coordinator.setReplaceOrUpdateTopController(factory.getInvoiceView)
                }
                coordinator.pushController(
                    factory.createInvoice(route.invoiceId, route.shouldRateRide),
                    ViewControllerCoordinator.PushAnimationType.SLIDE
                )
            }
        }
    }

    override fun setBackEnabled(back: Boolean) {
        if (::drawerToggle.isInitialized) drawerToggle.isDrawerIndicatorEnabled = !back
    }

    // GooglePayable: the invoice screen pays its invoice through this activity.

    override fun getPayButton(): View? = findViewById(ViewIds.payWithGoogleButton)

    override fun getPayingUser(): User? = session.user

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The Google Pay sheet and the other requests of the activity reach the controllers that
        // registered for them.
        coordinator.handleResult(requestCode, resultCode, data)
        menuPresenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenter.callHelper.onPermissionResult(permissions, grantResults)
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

    companion object {
        const val EXTRA_ROUTE = "routeTo"
        const val EXTRA_INVOICE_ID = "invoiceId"
        const val EXTRA_SHOULD_RATE_RIDE = "shouldRateRide"
        private const val EXTRA_ACTION = "action"
        private const val EXTRA_ACTION_ARG = "actionArg"
    }
}
