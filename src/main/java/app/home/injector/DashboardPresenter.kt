package app.home.injector

import android.view.View
import android.view.ViewGroup
import app.deeplink.URLRouter
import app.deeplink2.DeepLinkRouter
import app.di.ResourceVisitor
import app.di.transition.BaseController
import app.di.transition.ViewControllerFactory.Home
import app.ids.ViewIds
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker
import br.com.bramelor.R
import br.com.bramelor.feature.notification.Action
import com.bluelinelabs.conductor.RouterTransaction
import javax.inject.Inject

/**
 * Root screen of the main activity (a Conductor screen, despite its name): holds the home in a
 * child router and keeps the navigation drawer on the "choose a vehicle" item while shown. A link
 * that opened the app is followed once the home is up.
 */
class DashboardPresenter : BaseController() {

    @Inject
    lateinit var home: Home

    /** The drawer menu. */
    @Inject
    lateinit var accountPresenter: AccountPresenter

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var urlRouter: URLRouter

    /** The opening link is followed only once, not on every return to the home. */
    private var linkHandled = false

    override fun getLayoutId(): Int = R.layout.view_dashboard

    override fun inject(controllerComponent: ResourceVisitor) = controllerComponent.visit(this)

    override fun didCreateView(view: View) {
        super.didCreateView(view)
        val homeRouter = getChildRouter(view.findViewById<ViewGroup>(ViewIds.container))
        // Conductor restores the child router's stack when the screen is recreated, so the summary
        // is set only when there is no root yet.
        if (!homeRouter.hasRootController()) {
            homeRouter.setRoot(RouterTransaction.with(home.getSummary))
        }
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        analytics.trackScreen(ScreenTracker.ScreenName.MAPA, activity)

        (activity as? DrawerHost)?.let { host ->
            host.createAndUpdateMenu(MenuItem.CHOOSE_VEHICLE)
            // Shows the badge of the drawer toggle when an invoice is pending.
            accountPresenter.resume()
        }

        // Marked before opening, so the opened screen detaching and reattaching this one does not
        // follow the link again.
        if (!linkHandled) {
            linkHandled = true
            openLink()
        }
    }

    /**
     * An app link that opened the main activity (account, coupons, a registration step, ...) is
     * opened on its own screen. The map is this screen, and invoice and car links are followed by
     * the activity itself.
     */
    private fun openLink() {
        val activity = activity ?: return
        val action = urlRouter.parseLinks(activity.intent) ?: return
        if (action == Action.MAP || action == Action.INVOICES || action == Action.INVOICE) return
        // An empty argument is passed as null.
        DeepLinkRouter.navigate(activity, action.name, action.argument.takeIf { it.isNotEmpty() })
    }
}
