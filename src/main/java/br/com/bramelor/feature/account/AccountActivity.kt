package br.com.bramelor.feature.account

import android.content.Intent
import android.view.View
import app.analytics.setup.UserSessionManager
import app.di.misc.GooglePayable
import app.di.transition.ViewControllerCoordinator
import app.di.transition.ViewControllerFactory
import app.home.injector.AccountPresenter
import app.home.injector.closeDrawer
import app.ids.ViewIds
import br.com.bramelor.data.User
import br.com.bramelor.feature.notification.Action
import br.com.bramelor.ui.activity.DrawerControllersActivity
import java.io.Serializable
import javax.inject.Inject

/**
 * The member's account screens reached from the drawer: the invoice history, one invoice and the
 * about page, as Conductor controllers. Which one is shown comes from the intent (see
 * [AccountRoute]) or from [navigateTo].
 */
class AccountActivity : DrawerControllersActivity(), GooglePayable {

    @Inject
    lateinit var session: UserSessionManager

    /** The drawer presenter; its router also leads a logged-out member to the login. */
    @Inject
    lateinit var presenter: AccountPresenter

    /** Where a screen of this activity can be sent. Serializable, so a route travels as an extra. */
    sealed class AccountRoute : Serializable {
        class InvoicesRoute : AccountRoute()
        class AboutRoute : AccountRoute()
        /**
         * Links from notifications never set shouldRateRide, so it defaults to false.
         */
        class InvoiceRoute(val invoiceId: String, val shouldRateRide: Boolean = false) : AccountRoute()

        /** Invoices belong to a member; the about page is open to anyone. */
        val needsUser: Boolean get() = this !is AboutRoute
    }

    private val factory = ViewControllerFactory.Invoice()

    override val menuPresenter: AccountPresenter
        get() = presenter

    override fun showFirstController() {
        // The first screen comes from the launch intent, read the same way as a later intent.
        navigateTo(routeOf(intent))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Keeps the activity's intent at this newer one, so later reads of intent see this route
        // rather than the launch one.
        setIntent(intent)
        navigateTo(routeOf(intent))
    }

    /**
     * Reads the route from the "routeTo" extra, or an invoice from the "invoiceId" and
     * "shouldRateRide" extras, or the invoice links of notifications ("action" and "actionArg");
     * the invoice history otherwise.
     */
    private fun routeOf(intent: Intent?): AccountRoute {
        (intent?.getSerializableExtra(EXTRA_ROUTE) as? AccountRoute)?.let { return it }

        // Order of precedence: an explicit route, then the invoice extras, then the notification
        // extras.
        intent?.getStringExtra(EXTRA_INVOICE_ID)?.let {
            return AccountRoute.InvoiceRoute(it, intent.getBooleanExtra(EXTRA_SHOULD_RATE_RIDE, false))
        }

        val action = intent?.getStringExtra(EXTRA_ACTION)
        val actionArg = intent?.getStringExtra(EXTRA_ACTION_ARG)
        // A notification for an invoice without an id falls through to the invoice history.
        if (action == Action.INVOICE.name && !actionArg.isNullOrEmpty()) {
            return AccountRoute.InvoiceRoute(actionArg)
        }
        return AccountRoute.InvoicesRoute()
    }

    /** Shows the screen of [route]; an invoice is shown over the invoice history. */
    fun navigateTo(route: AccountRoute) {
        // The drawer closes first, even when the member is sent to the login instead.
        closeDrawer()
        // The about page is shown with or without a logged-in member.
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
                // Pushed on top of whatever is shown, so opening a second invoice stacks it over
                // the first.
                coordinator.pushController(
                    factory.createInvoice(route.invoiceId, route.shouldRateRide),
                    ViewControllerCoordinator.PushAnimationType.SLIDE
                )
            }
        }
    }

    // GooglePayable: the invoice screen pays its invoice through this activity.

    override fun getPayButton(): View? = findViewById(ViewIds.payWithGoogleButton)

    /**
     * Null while no member is logged in.
     */
    override fun getPayingUser(): User? = session.user

    companion object {
        /**
         * Intents built elsewhere, such as pending ones, carry these keys, so renaming one loses
         * those extras.
         */
        const val EXTRA_ROUTE = "routeTo"
        const val EXTRA_INVOICE_ID = "invoiceId"
        const val EXTRA_SHOULD_RATE_RIDE = "shouldRateRide"
        private const val EXTRA_ACTION = "action"
        private const val EXTRA_ACTION_ARG = "actionArg"
    }
}
