/*
 * Shows the user's pending documents in a vertical list, with a toolbar title, heading,
 * description and optional chat button, all taken from PendingDocsViewModel. onCreate obtains the
 * view model, sends the user home if nothing is pending, builds the adapter with the current
 * documents and then starts a status check through updateUser. Each check, whether from creation,
 * swipe-to-refresh or the snackbar retry, shows the shimmer, runs in the background and returns to
 * the main thread. On success it refills the adapter and texts; on failure it hides the content
 * and either passes Unauthorized errors to handleError or offers a retry.
 */
package br.com.bramelor.feature.account.pendingDocs

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.com.bramelor.R
import br.com.bramelor.data.Error
import app.di2.ViewModelFactory
import br.com.bramelor.feature.navigation.AppRouter
import br.com.bramelor.ui.activity.BaseMenuDrawerActivity

import com.google.android.material.snackbar.Snackbar

import app.extensions.addToDisposable
import app.extensions.backgroundThenMain
import app.extensions.gone
import app.extensions.handleError
import app.extensions.visible
import app.injection.core.ScreenTracker.ScreenName
import app.di.ui.ListDividerDecoration
import app.di.ui.ActivityViewModelProvider
import app.log.AppLog
import app.home.injector.MenuItem
import app.feature.pendingdocs.PendingDocsAdapter
import app.feature.pendingdocs.PendingDocsViewModel

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_pending_docs.*

class PendingDocsActivity: BaseMenuDrawerActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var appRouter: AppRouter

    var viewModelProvider: ActivityViewModelProvider = ActivityViewModelProvider()
    // Assigned in onCreate; onResume reads it too, which relies on onCreate always running before
    // onResume.
    lateinit var viewModel: PendingDocsViewModel

    private fun bindObservables() {
        updateUser()
    }

    private fun updateUser() {
        showLoading()
        // The list, text resources and chat flag are read from the view model only after the check
        // completes, never before.
        viewModel.checkUserStatus().backgroundThenMain()
                .subscribe(
                        Action {
                            hideLoading()
                            contentGroup.visible()
                            // Stops the pull-to-refresh spinner whether or not a swipe started
                            // this check; the error branch does the same.
                            swipeRefreshLayout.isRefreshing = false
                            (pendingDocs.adapter as PendingDocsAdapter).setItems(viewModel.pendingDocuments().toMutableList())
                            (pendingDocs.adapter as PendingDocsAdapter).notifyDataSetChanged()
                            getToolbar().title = getString(viewModel.toolbarTitleRes())
                            pendingDocsTitle.text = getString(viewModel.titleRes())
                            pendingDocsDescription.text = getString(viewModel.descriptionRes())
                            if (viewModel.shouldShowChat()) {
                                chatButton.visible()
                            } else {
                                chatButton.gone()
                            }
                        },
                        Consumer<Throwable> {
                            hideLoading()
                            // hideLoading makes contentGroup visible, so this call must come after
                            // it; swapping the two would leave the content shown on error.
                            contentGroup.gone()
                            swipeRefreshLayout.isRefreshing = false
                            when (it) {
                                is Error.Unauthorized -> handleError(
                                        this,
                                        it,
                                        "Erro em documentos pendentes",
                                        appRouter
                                )
                                else -> {
                                    // The indefinite duration keeps the message up until the user
                                    // acts; retry calls updateUser again, which restarts the
                                    // shimmer.
                                    Snackbar.make(getContentLayout(), R.string.hel_text_no_connection, Snackbar.LENGTH_INDEFINITE)
                                            .setAction(R.string.btn_text_retry) { updateUser() }
                                            .apply { show() }
                                            .show()
                                    AppLog.logInfoWithStack(throwable = it, message = "[Acc] update user")
                                }
                            }
                        }
                )
                .addToDisposable(getDisposable())
    }

    override fun onResume() {
        super.onResume()
        analyticsTracker.trackScreen(ScreenName.PENDING_DOCS, this)
        // Runs on every resume, including returns from other screens, so losing the current user
        // at any point sends the user home.
        if (viewModel.currentUser() == null) {
            appRouter.goToHome(this)
            return
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = viewModelProvider.obtainViewModel(this, viewModelFactory, PendingDocsViewModel::class)
        getToolbar().setTitle(R.string.pending_docs_title)
        // Returning here skips the adapter, listeners and updateUser, so no status check is
        // started on this path.
        if (!viewModel.hasPendingDocs()) {
            appRouter.goToHome(this)
            return
        }
        // Inside apply, viewModel is the adapter's own view model
        pendingDocs.adapter = PendingDocsAdapter(
                viewModel = viewModel,
                appRouter = appRouter,
                analytics = analyticsTracker
        ).apply { setItems(viewModel.pendingDocuments().toMutableList()) }
        pendingDocs.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        (pendingDocs.adapter as PendingDocsAdapter).notifyDataSetChanged()
        pendingDocs.isNestedScrollingEnabled = false
        pendingDocs.addItemDecoration(ListDividerDecoration(this))
        bindObservables()

        chatButton.setOnClickListener {
            appRouter.openChat(this,"Documentos em análise", analyticsTracker)
        }

        swipeRefreshLayout.setOnRefreshListener {
            updateUser()
        }
        menuPresenter.select(MenuItem.PENDING_DOCS)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pending_docs
    }

    // hideLoading and showLoading are exact opposites, toggling contentGroup against the shimmer,
    // so exactly one of the two is visible after either call.
    override fun hideLoading() {
        contentGroup.visibility = View.VISIBLE
        shimmer.stopShimmer()
        shimmer.gone()
    }

    override fun showLoading() {
        contentGroup.visibility = View.GONE
        shimmer.startShimmer()
        shimmer.visible()
    }
}
