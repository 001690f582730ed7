package br.com.bramelor.ui.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import app.analytics.setup.AnalyticsInitializer
import app.analytics.setup.UserSessionManager
import app.di.permissionui.CallHelper
import app.di.service.FacebookLinkPresenter
import app.home.injector.AccountPresenter
import app.home.injector.updateMenu
import app.injection.core.AnalyticsTracker
import app.usage.UsageRepository
import br.com.bramelor.R
import br.com.bramelor.data.User
import br.com.bramelor.feature.notification.Action
import dagger.android.AndroidInjection
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Base of the screens reached from the navigation drawer. The screen's own layout
 * ([getLayoutId], holding an R.id.toolbar) is placed inside the drawer layout; the toolbar gets
 * the drawer toggle and the drawer menu is run by the shared [AccountPresenter].
 */
abstract class BaseMenuDrawerActivity : DrawerHostActivity() {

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

    /** Cleared when the activity is destroyed. */
    val compositeDisposable = CompositeDisposable()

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
        // Injected before super.onCreate so the presenters are set when the base class needs them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_menu_drawer)
        val container = findViewById<ViewGroup>(R.id.drawerContent)
        // Inflated against the container for its layout params, but attached only once, by
        // addView.
        contentLayout = layoutInflater.inflate(getLayoutId(), container, false)
        container.addView(contentLayout)

        // Order matters: the toolbar lives in the screen's layout, so it must be added before the
        // drawer is set up, and doAfterInflatingViews sees the finished screen.
        setUpDrawer()
        updateMenu()
        doAfterInflatingViews()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Synced after the state restore so the toggle matches the drawer; screens without a
        // drawer have no toggle.
        if (hasDrawerToggle) drawerToggle.syncState()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (hasDrawerToggle) drawerToggle.onConfigurationChanged(newConfig)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // With no menuResId the toolbar gets no options of its own.
        menuResId?.let { menuInflater.inflate(it, menu) }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }
}
