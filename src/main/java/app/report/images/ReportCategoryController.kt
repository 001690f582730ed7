/*
 * Lists the categories of issue a user can report and passes the chosen one to the presenter. When
 * this controller is top of the router, attaching shows a spinner, fills the title and description
 * from the presenter, and loads the items off the main thread. The result arrives on the main
 * thread and builds the list, or goes to the error handler. The constructor's type is copied into
 * the presenter in didCreateView. The issue repository's state is saved and restored only while
 * this controller is on top.
 */
package app.report.images

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.transition.BaseController
import app.di.transition.isTopController
import app.di.ui.ImageLoader
import app.extensions.backgroundThenMain
import app.extensions.setupToolbar
import app.ids.ViewIds
import app.di.ResourceVisitor
import app.log.AppLog
import br.com.bramelor.R
import br.com.bramelor.data.ReportIssueCategory
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class ReportCategoryController : BaseController {
  /**
   * Chosen at construction (Category by default) and handed to the presenter in didCreateView.
   */
  private val type: ReportCategoryPresenter.Type
  /**
   * Holds the load subscription, which is cleared in onDetach so that a late result does not touch
   * a detached view.
   */
  private val disposable: CompositeDisposable = CompositeDisposable()

  @Inject
  internal lateinit var categoryRepository: ReportCategoryRepository

  @Inject
  internal lateinit var issueRepository: ReportIssueRepository

  @Inject
  internal lateinit var imageLoader: ImageLoader

  @Inject
  internal lateinit var presenter: ReportCategoryPresenter

  /**
   * Failure path of the load: it hides the spinner and logs the error, and the list is left
   * without an adapter.
   */
  class CategoryLoadErrorHandler constructor(private val view: View) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
      view.findViewById<ProgressBar>(ViewIds.loading).visibility = View.GONE
      AppLog.logException("Report", it, "No categories loaded")
    }
  }

  /**
   * Runs on the main thread with the loaded categories. Each call sets a fresh layout manager and
   * adapter, so a second load replaces the list. A tap forwards the category and the activity,
   * cast to ReportImagesNavigator, to the presenter.
   */
  fun setupCategories(view: View, items: List<ReportIssueCategory>) {
    view.findViewById<ProgressBar>(ViewIds.loading).visibility = View.GONE
    view.findViewById<RecyclerView>(ViewIds.categories).layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
    view.findViewById<RecyclerView>(ViewIds.categories).adapter = ReportCategoryAdapter(imageLoader).apply {
      setItems(items.toMutableList())
      setOnCategorySelected { category ->
        presenter.onSelectedCategory(category, activity as ReportImagesNavigator?)
      }
    }.also {
      it.notifyDataSetChanged()
    }
  }

  override fun getLayoutId(): Int = R.layout.view_report_category

  override fun inject(controllerComponent: ResourceVisitor) {
    controllerComponent.visit(this)
  }

  override fun onDetach(view: View) {
    super.onDetach(view)
    disposable.clear()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        // The router goes back if it can; otherwise the whole activity is finished. Either way the
        // event counts as consumed.
        if (!router.handleBack()) {
          activity?.finish()
        }
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)
    // Restricts state restore and save to the visible controller, so only it reads or writes the
    // issue repository's state.
    if (router.isTopController(this)) {
      issueRepository.restoreState(savedInstanceState)
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    if (router.isTopController(this)) {
      issueRepository.saveState(outState)
    }
  }

  override fun onAttach(view: View) {
    super.onAttach(view)
    // A controller that is not on top starts no load and leaves its views as they are.
    if (!router.isTopController(this)) return

    view.findViewById<ProgressBar>(ViewIds.loading).visibility = View.VISIBLE

    view.findViewById<TextView>(ViewIds.title).text = presenter.getTitle()
    view.findViewById<TextView>(ViewIds.description).text = presenter.getDescription()

    presenter.loadItems()
        .backgroundThenMain()
        .subscribe(
            { categories -> setupCategories(view, categories) },
            CategoryLoadErrorHandler(view)
        ).addTo(disposable)
  }

  override fun didCreateView(view: View) {
    super.didCreateView(view)
    (activity as AppCompatActivity?)?.setupToolbar(view.findViewById<Toolbar>(ViewIds.toolbar))
    presenter.type = type
  }

  @JvmOverloads constructor(type: ReportCategoryPresenter.Type = ReportCategoryPresenter.Type.Category()) {
    this.type = type
  }
}
