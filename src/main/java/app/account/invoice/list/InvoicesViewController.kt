/*
 * Shows the user's invoice history in a list. When the view is created, the RecyclerView is wired
 * to the injected adapter, and the presenter's loading, empty and invoice streams are subscribed
 * only if the presenter reports a login. Tapping an invoice emits from the adapter and routes to
 * that invoice, and a successful payment result makes the presenter reload. All subscriptions
 * share one CompositeDisposable, which is cleared when the view is destroyed. On each attach, a
 * logged-out user is routed to the account screen.
 */
package app.account.invoice.list

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.car.client.request.RequestCode
import app.di.ResourceVisitor
import app.di.transition.ViewController
import app.di.ui.ListDividerDecoration
import app.di.ui.setTitle
import app.extensions.backgroundThenMain
import app.extensions.gone
import app.extensions.handleError
import app.extensions.visible
import app.home.injector.MenuItem as DrawerMenuItem
import app.home.injector.createAndUpdateMenu
import app.home.injector.toggleDrawer
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker
import br.com.bramelor.R
import br.com.bramelor.feature.navigation.AppRouter
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.facebook.shimmer.ShimmerFrameLayout
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_invoice_history.view.listInvoiceHistory

class InvoicesViewController : ViewController() {

    override val layoutId: Int = R.layout.view_invoice_history

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var presenter: InvoiceHistoryPresenter

    @Inject
    lateinit var appRouter: AppRouter

    @Inject
    lateinit var adapter: InvoicesAdapter

    /**
     * Holds every subscription made in bindObservables. Using clear() rather than dispose() keeps
     * it usable, so a recreated view can subscribe again.
     */
    private val disposable = CompositeDisposable()

    /**
     * Looked up on each access instead of cached, so it yields null once the view is gone and the
     * state setters below do nothing.
     */
    private val historyLoadingState: ShimmerFrameLayout?
        get() = view?.findViewById(R.id.historyLoadingState)

    private val listInvoiceHistory: RecyclerView?
        get() = view?.findViewById(R.id.listInvoiceHistory)

    override fun onDestroyView(view: View) {
        // Release the subscriptions bound to this view
        disposable.clear()
        super.onDestroyView(view)
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        analytics.trackScreen(ScreenTracker.ScreenName.HISTORICO, activity)

        toolbarProvider?.setTitle(R.string.title_activity_invoice_history)
        drawerMenuProvider?.apply {
            createAndUpdateMenu(DrawerMenuItem.INVOICE_HISTORY)
            menuPresenter.resume()
        }
        // didCreateView binds nothing when logged out, so this redirect keeps a logged-out user
        // off an unfilled list.
        if (!presenter.isLogged()) activity?.let { appRouter.goToAccount(it) }
        loadingProvider?.hideLoading()
    }

    override fun onChangeStarted(
        changeHandler: ControllerChangeHandler,
        changeType: ControllerChangeType
    ) {
        super.onChangeStarted(changeHandler, changeType)
    }

    override fun onChangeEnded(
        changeHandler: ControllerChangeHandler,
        changeType: ControllerChangeType
    ) {
        super.onChangeEnded(changeHandler, changeType)
        // Runs only on enter changes, such as returning to this screen, so the shared toolbar gets
        // this screen's title back.
        if (changeType.isEnter) toolbarProvider?.setTitle(R.string.title_activity_invoice_history)
    }

    override fun didCreateView(view: View) {
        super.didCreateView(view)
        val layoutManager = LinearLayoutManager(activity)
        view.listInvoiceHistory.layoutManager = layoutManager
        activity?.let {
            view.listInvoiceHistory.addItemDecoration(ListDividerDecoration(it))
        }
        view.listInvoiceHistory.adapter = adapter
        // Binding depends on the login state at the moment the view is created.
        if (presenter.isLogged()) bindObservables()
    }

    override fun inject(controllerComponent: ResourceVisitor) = controllerComponent.visit(this)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        drawerMenuProvider?.menuPresenter?.setSelectedItem(DrawerMenuItem.INVOICE_HISTORY)
        // Reloads only when the payment flow returns RESULT_OK, so a cancelled payment leaves the
        // current list untouched.
        if (requestCode == RequestCode.PAYMENT.code && resultCode == Activity.RESULT_OK) {
            presenter.reload()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                drawerMenuProvider?.toggleDrawer()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setEmptyState(empty: Boolean) {
        // Only hides or shows the list; setLoadingState also hides it while loading, so the last
        // of the two calls decides visibility.
        listInvoiceHistory?.isVisible = !empty
    }

    private fun setLoadingState(loading: Boolean) {
        // When loading ends, the list is not made visible here; its visibility is left to
        // setEmptyState.
        if (loading) {
            historyLoadingState?.visible()
            historyLoadingState?.startShimmer()
            listInvoiceHistory?.gone()
        } else {
            historyLoadingState?.gone()
            historyLoadingState?.stopShimmer()
        }
    }

    private fun handleError(throwable: Throwable) {
        throwable.printStackTrace()

        activity?.handleError(activity, throwable,
                "Erro em lista de fatura",
                appRouter)
    }

    private fun openInvoice(id: String) {
        // Ignores taps unless this controller is on top, so a tap while another screen covers it
        // opens nothing.
        if (!isTopController) return
        activity?.let {
            appRouter.goToInvoice(it, id)
        }
    }

    private fun bindObservables() {
        presenter.loadingFlowable
                .backgroundThenMain()
                .subscribe(::setLoadingState)
                .addTo(disposable)

        presenter.emptyFlowable
                .backgroundThenMain()
                .subscribe(::setEmptyState)
                .addTo(disposable)

        // Only the invoice and selection streams route errors to handleError; the loading and
        // empty subscriptions pass no error handler.
        presenter.invoiceFlowable
                .backgroundThenMain()
                .subscribe(adapter::submitList, ::handleError)
                .addTo(disposable)

        adapter.selectedInvoiceFlowable()
                .map { "${it.id}" }
                .backgroundThenMain()
                .subscribe(::openInvoice, ::handleError)
                .addTo(disposable)
    }

}
