package br.com.bramelor.feature.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.analytics.setup.UserSessionManager
import app.deeplink.DeepLinkHandler
import app.deeplink.URLRouter
import app.deeplink.URLRouter.LinkAction
import app.di.misc.GooglePayable
import app.di.transition.ViewControllerFactory
import app.home.injector.AccountPresenter
import app.home.injector.DrawerHost
import app.home.injector.closeDrawer
import app.ids.ViewIds
import app.injection.core.AnalyticsTracker
import app.liveness.LivenessVerificationController
import app.log.AppLog
import app.usage.pendingreport.PendingReportManager
import app.work.PendingReportScheduler
import br.com.bramelor.application.BaseApplication
import br.com.bramelor.data.User
import br.com.bramelor.feature.navigation.AppRouter
import br.com.bramelor.ui.activity.DrawerControllersActivity
import com.bluelinelabs.conductor.Controller
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * The home screen: hosts the home controllers (map, dashboard, profile, settings) of
 * [ViewControllerFactory.Home] with the navigation drawer, and acts on the links it was opened
 * with.
 */
class MainActivity : DrawerControllersActivity(), GooglePayable {

    @Inject
    lateinit var deepLinkHandler: DeepLinkHandler

    @Inject
    lateinit var userSessionManager: UserSessionManager

    /** Receives the results of the liveness check started from the home screens. */
    @Inject
    lateinit var livenessController: LivenessVerificationController

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var appRouter: AppRouter

    @Inject
    lateinit var urlRouter: URLRouter

    @Inject
    lateinit var pendingReportManager: PendingReportManager

    @Inject
    lateinit var home: ViewControllerFactory.Home

    /** The drawer presenter shared by the application and every drawer screen. */
    override val menuPresenter: AccountPresenter
        get() = BaseApplication.instance.accountPresenter

    private val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated screen already took the links of its intent.
        if (savedInstanceState == null) {
            deepLinkHandler.handleIntent(intent)
        }
        // Runs on every creation, recreation included; without a logged-in user nothing is sent.
        sendPendingReports()
    }

    override fun showFirstController() {
        navigateToHome()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Later getIntent calls see the newest intent.
        setIntent(intent)
        // onResume follows onNewIntent, so a link that arrives here is acted on there.
        deepLinkHandler.handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        handlePendingAction()
    }

    /**
     * Acts on the next link that is not a car; car links stay queued for the map, which shows the
     * car they point to.
     */
    private fun handlePendingAction() {
        val action = deepLinkHandler.pollAction()
        if (action is LinkAction.Invoices) {
            appRouter.goToInvoices(this)
        }
    }

    /**
     * Trip reports the server still waits for are sent now; when that fails they are left to the
     * background work, which runs once the network is back.
     */
    private fun sendPendingReports() {
        // Without a session there are no reports to send for a member.
        if (userSessionManager.user == null) return
        pendingReportManager.sendUsagesWithPendingReport()
            .subscribeOn(Schedulers.io())
            .subscribe({ sent ->
                AppLog.logInfo(TAG, "Pending reports sent: $sent")
            }, { error ->
                AppLog.logWarningWithStack(TAG, error, "Pending reports not sent")
                // Left to the background work scheduled here.
                PendingReportScheduler.enqueuePendingReports()
            })
            .addTo(disposable)
    }

    /** Shows the home (map) screen, going back to it when other home screens are on top. */
    fun navigateToHome() {
        closeDrawer()
        // Replaces the top controller with the summary, or updates it when it is already there.
        coordinator.setReplaceOrUpdateTopController(home.getSummary)
    }

    /** The drawer of this screen, for callers that update the menu (e.g. after logout). */
    fun hostMenu(): DrawerHost = this

    // GooglePayable: a member without a card pays the trip with Google Pay from the home screen.

    override fun getPayButton(): View? = findViewById(ViewIds.payWithGoogleButton)

    override fun getPayingUser(): User? = userSessionManager.user

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to both handlers, whatever its request code.
        livenessController.verifyLivenessVerificationResult(requestCode, resultCode, data)
        // The answer to the location settings dialog that the map's location request opened.
        BaseApplication.instance.locationController.handleLocationSettingsResult(requestCode, resultCode, data, null)
        // Called after the two handlers.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The map's location request waits for this result.
        coordinator.router.backstack.forEach { it.controller.handOnPermissionResult(requestCode, permissions, grantResults) }
    }

    private fun Controller.handOnPermissionResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Copied into an Array<String>, the type the controller callback takes instead of
        // Array<out String>.
        onRequestPermissionsResult(requestCode, arrayOf(*permissions), grantResults)
        // Recurses into child routers, so controllers nested at any depth get the result too.
        childRouters.forEach { router -> router.backstack.forEach { it.controller.handOnPermissionResult(requestCode, permissions, grantResults) } }
    }

    override fun onDestroy() {
        // Disposes the report upload if it is still running.
        disposable.clear()
        super.onDestroy()
    }

    companion object {
        /** The request code of the screens started from the launcher before home (login). */
        const val REQUEST_CODE = 1000

        private const val TAG = "Home"
    }
}
