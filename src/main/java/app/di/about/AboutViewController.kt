/*
 * Runs the About screen. Once the view is created it hides the loading indicator, fills in the
 * version label and gives each entry in pages a click listener that opens that page's URL in
 * WebViewActivity, titled with the page's string. When attached it marks ABOUT in the drawer menu,
 * sets the toolbar title and hides the back button. The title is set again after any entering
 * transition, the screen is reported to analytics when the activity resumes, and ABOUT is
 * re-selected in the drawer whenever an activity result comes back.
 */
package app.di.about

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import android.view.View
import br.com.bramelor.R
import app.di.ResourceVisitor
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker
import app.di.ui.setTitle
import br.com.bramelor.feature.common.ui.WebViewActivity
import app.di.transition.ViewController
import app.home.injector.AccountPresenter
import app.home.injector.MenuItem as MenuOption
import app.home.injector.createAndUpdateMenu
import app.home.injector.setShowBackButton
import app.home.injector.toggleDrawer
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_about.view.version
import org.jetbrains.anko.startActivity

class AboutViewController : ViewController() {

    /**
     * Used only in onActivityResult, to highlight the ABOUT entry again.
     */
    @Inject lateinit var menuDrawer: AccountPresenter
    @Inject lateinit var analytics: AnalyticsTracker

    override val layoutId: Int
        get() = R.layout.activity_about

    /**
     * Passes this controller to the component's visit, which fills the lateinit fields; reading
     * either of them before that throws UninitializedPropertyAccessException.
     */
    override fun inject(controllerComponent: ResourceVisitor) {
        controllerComponent.visit(this)
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Each provider call is skipped without error when that provider is null.
        drawerMenuProvider?.createAndUpdateMenu(MenuOption.ABOUT)
        toolbarProvider?.setTitle(R.string.title_about_activity)
        drawerMenuProvider?.setShowBackButton(false)
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        // Exit transitions leave the toolbar unchanged.
        if (changeType.isEnter) {
            toolbarProvider?.setTitle(R.string.title_about_activity)
        }
    }

    override fun didCreateView(view: View) {
        super.didCreateView(view)
        loadingProvider?.hideLoading()
        with(view) {
            // app version shown on the about screen
            version.text = context.getString(R.string.txt_version).format("4.0.4")
            // Every viewId has to be present in activity_about, because the listener is set on the
            // result of findViewById. The title is resolved here, once, and captured by the click
            // lambda along with the url.
            pages.forEach { page ->
                val url = page.url
                val pageView = findViewById<View>(page.viewId)
                val title = context.getString(page.titleId)
                pageView.setOnClickListener { openUrl(title, url) }
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        analytics.trackScreen(ScreenTracker.ScreenName.SOBRE, activity)
    }

    private fun openUrl(title: String, url: String) {
        // Nothing is launched when the controller has no activity; otherwise the title and url go
        // as extras.
        activity?.startActivity<WebViewActivity>(WebViewActivity.EXTRA_TITLE to title, WebViewActivity.EXTRA_URL to url)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Runs before super for any request code, so the drawer points at About once another
        // activity returns.
        menuDrawer.select(MenuOption.ABOUT)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            // Returns true after toggling the drawer so the home press counts as handled; other
            // items go to the superclass.
            android.R.id.home -> true.also { drawerMenuProvider?.toggleDrawer() }
            else -> super.onOptionsItemSelected(item)
        }

    /**
     * Ties each clickable view id to the label string used as the web view title and the URL
     * opened as given.
     */
    private enum class Page(val titleId: Int, val viewId: Int, val url: String) {
        INSURANCE_PAGE(R.string.insurance_link, R.id.insurance,
            "https://www.carrental.example/protecao-e-sinistros?origin=app_embedded"),
        FEES_PAGE(R.string.fee_link, R.id.addedFees,
            "https://www.carrental.example/tarifas-adicionais?origin=app_embedded"),
        PRIVACY_PAGE(R.string.privacy_policy_link, R.id.privacy,
            "https://www.carrental.example/politica-de-privacidade?origin=app_embedded"),
        TERMS_PAGE(R.string.terms_link, R.id.terms,
            "https://www.carrental.example/termo-de-responsabilidade?origin=app_embedded"),
        CONTRACT_PAGE(R.string.contract_link, R.id.contract,
            "https://www.carrental.example/contrato-servico?origin=app_embedded");
    }

    /**
     * Only pages in this list get click listeners, in this order.
     */
    private val pages = listOf(Page.INSURANCE_PAGE, Page.FEES_PAGE, Page.PRIVACY_PAGE, Page.TERMS_PAGE, Page.CONTRACT_PAGE)
}
