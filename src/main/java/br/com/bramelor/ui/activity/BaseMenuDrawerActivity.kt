package br.com.bramelor.ui.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import app.analytics.setup.AnalyticsInitializer
import app.analytics.setup.UserSessionManager
import app.di.permissionui.CallHelper
import app.di.service.FacebookLinkPresenter
import app.home.injector.AccountPresenter
import app.home.injector.DrawerHost
import app.home.injector.closeDrawer
import app.home.injector.createMenu
import app.home.injector.isDrawerOpen
import app.home.injector.setupDrawer
import app.home.injector.updateMenu
import app.injection.core.AnalyticsTracker
import app.usage.UsageRepository
import br.com.bramelor.R
import br.com.bramelor.data.User
import br.com.bramelor.feature.common.loading.LoadingOverlay
import br.com.bramelor.feature.common.loading.LoadingProvider
import br.com.bramelor.feature.notification.Action
import com.google.android.material.navigation.NavigationView
import dagger.android.AndroidInjection
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Base of the screens reached from the navigation drawer. The screen's own layout
 * ([getLayoutId], holding an R.id.toolbar) is placed inside the drawer layout; the toolbar gets
 * the drawer toggle and the drawer menu is run by the shared [AccountPresenter].
 */
abstract class BaseMenuDrawerActivity : AppCompatActivity(), DrawerHost, LoadingProvider {

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var userSessionManager: UserSessionManager

    @Inject
    override lateinit var menuPresenter: AccountPresenter

    @Inject
    lateinit var usageRepository: UsageRepository

    @Inject
    lateinit var analyticsInitializer: AnalyticsInitializer

    @Inject
    lateinit var userRepository: FacebookLinkPresenter

    @Inject
    lateinit var callHelper: CallHelper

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
        get() = ::drawerToggle.isInitialized && drawerToggle.isDrawerIndicatorEnabled

    /** Cleared when the activity is destroyed. */
    val compositeDisposable = CompositeDisposable()

    private val loadingOverlay by lazy { LoadingOverlay(this) }

    private lateinit var contentLayout: View

    /** The logged user of the session, null when nobody is logged in. */
    val user: User?
        get() = userSessionManager.user

    /** The deep link this screen was opened with, if any; its argument is the link's last segment. */
    val deepLinkTarget: Action?
        get() = intent?.data?.let { Action.resolveUri(it, this) }

    abstract fun getLayoutId(): Int

    /** Runs at the end of onCreate, once the screen's layout, toolbar and drawer are in place. */
    open fun doAfterInflatingViews() {
    }

    /** Screens that need a logged user call this when there is none: the screen is left. */
    open fun handleMissingUser() {
        finish()
    }

    fun getToolbar(): Toolbar = findViewById(R.id.toolbar)

    /** The root of the screen's own layout, e.g. as a Snackbar anchor. */
    fun getContentLayout(): View = contentLayout

    fun getDisposable(): CompositeDisposable = compositeDisposable

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_menu_drawer)
        val container = findViewById<ViewGroup>(R.id.drawerContent)
        contentLayout = layoutInflater.inflate(getLayoutId(), container, false)
        container.addView(contentLayout)

        setupDrawer(findViewById(R.id.toolbar))
        if (::drawerToggle.isInitialized) {
            // With the indicator turned off (a back arrow instead), the arrow goes back.
            drawerToggle.toolbarNavigationClickListener = View.OnClickListener { onBackPressed() }
        }
        titleResId?.let { setTitle(it) }
        createMenu()
        updateMenu()
        doAfterInflatingViews()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (::drawerToggle.isInitialized) drawerToggle.syncState()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (::drawerToggle.isInitialized) drawerToggle.onConfigurationChanged(newConfig)
    }

    override fun onResume() {
        super.onResume()
        // The presenter is shared: it is bound to this drawer again when the screen comes back.
        createMenu()
        updateMenu()
        if (::drawerToggle.isInitialized) menuPresenter.resume()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuResId?.let { menuInflater.inflate(it, menu) }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onBackPressed() {
        if (isDrawerOpen()) {
            closeDrawer()
        } else {
            super.onBackPressed()
        }
    }

    override fun setBackEnabled(back: Boolean) {
        if (::drawerToggle.isInitialized) drawerToggle.isDrawerIndicatorEnabled = !back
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

    override fun showLoading() {
        loadingOverlay.show(opaque = false, below = findViewById(R.id.toolbar))
    }

    override fun hideLoading() {
        loadingOverlay.hide()
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }
}
