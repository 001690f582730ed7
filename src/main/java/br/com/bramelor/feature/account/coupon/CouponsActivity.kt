/*
 * Lists the signed-in user's coupons with loading, empty and list states. On every resume the
 * presenter's load runs on the io scheduler, and its result is delivered on the main thread to
 * updateUI or to the error handler. The subscription is held in compositeDisposable and cleared in
 * onStop. A "transient" intent extra sets up the toolbar and turns off the drawer indicator. An
 * options-menu item opens a coupon help dialog.
 */
package br.com.bramelor.feature.account.coupon

import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import app.extensions.gone
import app.extensions.handleBackOnOptionsMenuSelection
import app.extensions.handleError
import app.extensions.setupToolbar
import app.extensions.visible
import app.coupon.ui.CouponsAdapter
import app.coupon.ui.CouponsPresenter
import app.coupon.ui.showCouponHelpDialog
import app.injection.core.ScreenTracker
import app.di.ui.ListDividerDecoration
import app.home.injector.MenuItem as MenuItem2
import app.home.injector.inflate
import app.format.CurrencyFormatter
import br.com.bramelor.R
import br.com.bramelor.data.Coupon
import br.com.bramelor.data.BramelorService
import br.com.bramelor.feature.navigation.AppRouter
import br.com.bramelor.ui.activity.BaseMenuDrawerActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_coupons.*

class CouponsActivity : BaseMenuDrawerActivity() {

    override fun getLayoutId() = R.layout.activity_coupons
    @Inject lateinit var presenter: CouponsPresenter
    @Inject lateinit var api: BramelorService
    @Inject lateinit var financeUtils: CurrencyFormatter
    @Inject lateinit var appRouter: AppRouter
    // Read from the "transient" extra; when true, setupToolbar runs and the drawer indicator is
    // disabled.
    private var isTransient: Boolean = false

    override fun doAfterInflatingViews() {
        super.doAfterInflatingViews()
        // Without a user, setup stops here, so the list gets no layout manager or adapter.
        if (user == null) {
            handleMissingUser()
            return
        }
        isTransient = intent.getBooleanExtra(transientExtra, false)
        if (isTransient) {
            setupToolbar(toolbar)
        }
        drawerToggle.isDrawerIndicatorEnabled = !isTransient
        couponList.layoutManager = LinearLayoutManager(this)
        couponList.setHasFixedSize(true)
        couponList.addItemDecoration(ListDividerDecoration(this))
        // Starts with an empty adapter; updateUI swaps in a new adapter rather than updating this
        // one.
        couponList.adapter = CouponsAdapter(this, financeUtils, ArrayList())
        afterInject()
    }


    protected fun afterInject() {
        menuPresenter.select(MenuItem2.COUPONS)
    }

    // Shows the loading state when the deep link carries an argument
    private fun sendCouponCodeIfNeeded() {
        // A null deepLinkTarget or argument counts as empty. For example, argument "X" shows the
        // loading state again and "" leaves it unchanged.
        if ((deepLinkTarget?.argument ?: "").isNotEmpty()) setLoadingState()
    }

    // Makes the shimmer view visible and hides the other two states before starting the animation.
    private fun setLoadingState() {
        couponLoadingState.visible()
        couponEmptyState.gone()
        couponList.gone()
        couponLoadingState.startShimmer()
    }

    // Only stops the animation; hiding the view is left to updateUI or to the error callback.
    private fun stopLoadingState() {
        couponLoadingState.stopShimmer()
    }

    override fun onCreateOptionsMenu(menu: Menu) =
        inflate(R.menu.menu_coupon, menu)

    // The help item is consumed here, and every other id goes to the base handling through
    // handleBackOnOptionsMenuSelection.
    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.itemId) {
            R.id.menu_item_coupon_help -> {
                showCouponHelpDialog()
                true
            }
            else -> {
                handleBackOnOptionsMenuSelection(item.itemId, super.onOptionsItemSelected(item))
            }
        }

    override fun onPause() {
        // Stops the shimmer while paused; onResume starts it again with the next load.
        stopLoadingState()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        analyticsTracker.trackScreen(ScreenTracker.ScreenName.CUPONS, this)
        if (user == null) appRouter.goToHome(this)
        setLoadingState()
        // subscribeOn sends the load to io and observeOn brings both callbacks to the main thread,
        // where they touch views.
        compositeDisposable.add(presenter.loadCoupons(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ coupons ->
                    stopLoadingState()
                    updateUI(coupons)
                }, {
                    stopLoadingState()
                    // After an error, the empty state and the list stay hidden as setLoadingState
                    // left them.
                    couponLoadingState.gone()
                    handleError(this, it, "[Cupons] Erro ao listar cupons", appRouter)
                }))
        sendCouponCodeIfNeeded()
    }

    override fun onStop() {
        super.onStop()
        // clear disposes any pending load but keeps the composite usable for the next onResume.
        compositeDisposable.clear()
    }

    private fun updateUI(coupons: List<Coupon>) {
        couponLoadingState.gone()
        // An empty result shows the empty state; otherwise a new adapter is built from the full
        // list.
        if (coupons.isEmpty()) {
            couponEmptyState.visible()
            couponList.gone()
        } else {
            couponEmptyState.gone()
            couponList.visible()
            couponList.adapter = CouponsAdapter(this, financeUtils, coupons)
        }
    }

    companion object {

        /**
         * Extra key for the boolean read in doAfterInflatingViews.
         */
        private var transientExtra = "transient"
    }
}
