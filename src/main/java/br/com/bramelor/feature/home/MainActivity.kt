package br.com.bramelor.feature.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import app.analytics.setup.UserSessionManager
import app.deeplink.DeepLinkHandler
import app.deeplink.URLRouter
import app.deeplink.URLRouter.LinkAction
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
import app.injection.core.AnalyticsTracker
import app.liveness.LivenessVerificationController
import app.log.AppLog
import app.usage.pendingreport.PendingReportManager
import app.work.PendingReportScheduler
import br.com.bramelor.R
import br.com.bramelor.application.BaseApplication
import br.com.bramelor.data.User
import br.com.bramelor.feature.common.loading.LoadingOverlay
import br.com.bramelor.feature.common.loading.LoadingProvider
import br.com.bramelor.feature.navigation.AppRouter
import com.bluelinelabs.conductor.Controller
import com.google.android.material.navigation.NavigationView
import dagger.android.AndroidInjection
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * The home screen: hosts the home controllers (map, dashboard, profile, settings) of
 * [ViewControllerFactory.Home] with the navigation drawer, and acts on the links it was opened
 * with.
 */
class MainActivity : AppCompatActivity(), DrawerHost, LoadingProvider, ToolbarProvider, GooglePayable {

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

    lateinit var coordinator: ViewControllerCoordinator

    override lateinit var drawerToggle: ActionBarDrawerToggle

    override var titleResId: Int? = null

    override var menuResId: Int? = null

    /** The drawer presenter shared by the application and every drawer screen. */
    override val menuPresenter: AccountPresenter
        get() = BaseApplication.instance.accountPresenter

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

    private val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drawer_controllers)

        setupDrawer(toolbar)
        if (::drawerToggle.isInitialized) {
            // With the indicator turned off by a pushed screen, the arrow goes back.
            drawerToggle.toolbarNavigationClickListener = View.OnClickListener { onBackPressed() }
        }
        createMenu()

        coordinator = ViewControllerCoordinator(this, R.id.controllerContainer, savedInstanceState)
        if (!coordinator.router.hasRootController()) {
            navigateToHome()
        }

        // A recreated screen already took the links of its intent.
        if (savedInstanceState == null) {
            deepLinkHandler.handleIntent(intent)
        }
        sendPendingReports()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        deepLinkHandler.handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // The presenter is shared: it is bound to this drawer again when the screen comes back.
        createMenu()
        updateMenu()
        if (::drawerToggle.isInitialized) menuPresenter.resume()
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
        if (userSessionManager.user == null) return
        pendingReportManager.sendUsagesWithPendingReport()
            .subscribeOn(Schedulers.io())
            .subscribe({ sent ->
                AppLog.logInfo(TAG, "Pending reports sent: $sent")
            }, { error ->
                AppLog.logWarningWithStack(TAG, error, "Pending reports not sent")
                PendingReportScheduler.enqueuePendingReports()
            })
            .addTo(disposable)
    }

    /** Shows the home (map) screen, going back to it when other home screens are on top. */
    fun navigateToHome() {
        closeDrawer()
        coordinator.setReplaceOrUpdateTopController(home.getSummary)
    }

    /** The drawer of this screen, for callers that update the menu (e.g. after logout). */
    fun hostMenu(): DrawerHost = this

    override fun setBackEnabled(back: Boolean) {
        if (::drawerToggle.isInitialized) drawerToggle.isDrawerIndicatorEnabled = !back
    }

    // GooglePayable: a member without a card pays the trip with Google Pay from the home screen.

    override fun getPayButton(): View? = findViewById(ViewIds.payWithGoogleButton)

    override fun getPayingUser(): User? = userSessionManager.user

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        livenessController.verifyLivenessVerificationResult(requestCode, resultCode, data)
        // The answer to the location settings dialog that the map's location request opened.
        BaseApplication.instance.locationController.handleLocationSettingsResult(requestCode, resultCode, data, null)
        // Requests started through the activity reach the controllers that registered for them.
        coordinator.handleResult(requestCode, resultCode, data)
        menuPresenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A call from the help menu waits for this result, and so does the map's location request.
        menuPresenter.callHelper.onPermissionResult(permissions, grantResults)
        coordinator.router.backstack.forEach { it.controller.handOnPermissionResult(requestCode, permissions, grantResults) }
    }

    private fun Controller.handOnPermissionResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        onRequestPermissionsResult(requestCode, arrayOf(*permissions), grantResults)
        childRouters.forEach { router -> router.backstack.forEach { it.controller.handOnPermissionResult(requestCode, permissions, grantResults) } }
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

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    companion object {
        /** The request code of the screens started from the launcher before home (login). */
        const val REQUEST_CODE = 1000

        private const val TAG = "Home"
    }
}
