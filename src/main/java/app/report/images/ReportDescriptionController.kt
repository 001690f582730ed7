/*
 * Collects the text of the issue description and stores it in the issue repository. The Next
 * button is enabled only while the field is non-empty. Tapping it writes the text to the
 * repository, calls saveState(null) and asks the navigator to show progress. When the controller
 * is on top, attaching refills the field from the stored description. Saving state first copies
 * the field's current text into the repository. The text subscription lives until onDestroyView.
 */
package app.report.images

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import app.di.transition.BaseController
import app.di.transition.isTopController
import app.extensions.backgroundThenMain
import app.extensions.setupToolbar
import app.ids.ViewIds
import app.di.ResourceVisitor
import br.com.bramelor.R
import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class ReportDescriptionController : BaseController() {
  @Inject internal lateinit var repository: ReportIssueRepository
  private val disposable = CompositeDisposable()

  /**
   * Makes the same saveState(null) call as the Next button before the default back handling runs.
   */
  override fun handleBack(): Boolean {
    repository.saveState(null)
    return super.handleBack()
  }

  override fun getLayoutId(): Int = R.layout.view_report_problem

  override fun inject(controllerComponent: ResourceVisitor) {
    controllerComponent.visit(this)
  }

  override fun onDestroyView(view: View) {
    super.onDestroyView(view)
    disposable.clear()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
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
    if (router.isTopController(this)) {
      repository.restoreState(savedInstanceState)
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    if (router.isTopController(this)) {
      // Copies text typed but not yet submitted into the repository so that it is part of the
      // saved state. If the view is gone, null is passed.
      repository.setDescription(view?.findViewById<TextInputEditText>(ViewIds.problem)?.text?.toString())
      repository.saveState(outState)
    }
  }

  override fun onAttach(view: View) {
    super.onAttach(view)
    if (router.isTopController(this)) {
      // setText runs only when the texts differ, which avoids needless text-change events and
      // cursor resets. If there is no stored description, "" differs from null and the field is
      // cleared.
      if (view.findViewById<TextInputEditText>(ViewIds.problem).text.toString() != repository.getIssue()?.description) {
        view.findViewById<TextInputEditText>(ViewIds.problem).setText(repository.getIssue()?.description)
      }
    }
  }

  override fun didCreateView(view: View) {
    super.didCreateView(view)
    (activity as AppCompatActivity?)?.setupToolbar(view.findViewById<Toolbar>(ViewIds.toolbar))

    // Saves the description, then hands control to the navigator.
    view.findViewById<AppCompatButton>(ViewIds.next).setOnClickListener {
      repository.setDescription(view.findViewById<TextInputEditText>(ViewIds.problem).text.toString())
      repository.saveState(null)
      (activity as ReportImagesNavigator?)?.showProgress()
    }

    // textChanges emits the current text on subscribe, so the button's enabled state is correct
    // from the start. Each later change maps to a Boolean that is passed to setEnabled.
    RxTextView
        .textChanges(view.findViewById<TextInputEditText>(ViewIds.problem))
        .subscribeOn(AndroidSchedulers.mainThread())
        .map(NonEmptyPredicate)
        .backgroundThenMain()
        .subscribe(view.findViewById<AppCompatButton>(ViewIds.next)::setEnabled)
        .addTo(disposable)
  }

  /**
   * Counts whitespace as content, for example "" gives false and " " gives true.
   */
  object NonEmptyPredicate : Function<CharSequence, Boolean> {
    override fun apply(t: CharSequence) = t.isNotEmpty()
  }
}
