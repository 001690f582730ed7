/*
 * Drives a screen that confirms a new phone number with an SMS code and the account password. The
 * number comes in through the arguments bundle under "PHONE". In onCreateView the code injects
 * dependencies and inflates the layout. It then ties the presenter's loading state and the field
 * contents to the next button, and fills in SMS codes from the retriever as they arrive. send()
 * validates, checks the code with the presenter, and then either finishes the activity or shows an
 * error chosen by its type. Every subscription goes into one CompositeDisposable, which
 * onDestroyView clears.
 */
package app.account.checkphone

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import br.com.bramelor.R
import app.ids.ViewIds
import br.com.bramelor.application.BaseApplication
import br.com.bramelor.data.ApiErrorType
import br.com.bramelor.data.Error.ApiErrorNew
import app.di.ResourceVisitor
import app.di2.ModuleMarker
import app.extensions.backgroundThenMain
import app.extensions.handleApiError
import app.extensions.handleError
import app.extensions.htmlStringToSpanned
import app.extensions.inflate
import app.extensions.observeOnMain
import app.extensions.runOnMain
import app.account.ContactInfo.ChangeType
import app.account.change.ChangeFlowCoordinator
import app.account.change.CheckChangePresenter
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker.ScreenName
import app.di.storage.SmsRetrieverManager
import br.com.bramelor.feature.common.ui.CustomEditText
import br.com.bramelor.feature.common.ui.ProgressButton
import app.di.ui.ToolbarProvider
import app.log.AppLog
import br.com.bramelor.feature.navigation.AppRouter
import com.bluelinelabs.conductor.Controller
import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

/**
 * The bundle made by newInstance is read once, when the controller is constructed, to set
 * newPhone.
 */
class CheckNewPhoneController(val bundle: Bundle? = null) : Controller() {
  companion object {
    // Builds the arguments bundle carrying the new phone number
    fun newInstance(newPhone: String): Bundle {
      val bundle = Bundle()
      bundle.putString("PHONE", newPhone)
      return bundle
    }
  }

  @Inject
  lateinit var presenter: CheckChangePresenter
  @Inject
  lateinit var appRouter: AppRouter
  @Inject
  lateinit var smsRetriever: SmsRetrieverManager
  @Inject
  lateinit var analytics: AnalyticsTracker
  var coordinator: ChangeFlowCoordinator? = null
  /**
   * Null when the controller is built without a bundle or the bundle has no "PHONE" entry.
   */
  private var newPhone: String? = bundle?.getString("PHONE")
  private val disposable = CompositeDisposable()
  /**
   * Each read builds a fresh component through plus(ModuleMarker()); onCreateView reads it once to
   * inject the fields.
   */
  val controllerComponent: ResourceVisitor
    get() = BaseApplication.instance
      .appComponent
      .plus(ModuleMarker())

  val navigationBar: Toolbar?
    get() = (activity as ToolbarProvider?)?.toolbar

  override fun onAttach(view: View) {
    super.onAttach(view)
    analytics.trackScreen(ScreenName.CHANGE_PHONE_CONFIRM, activity)

    navigationBar?.title = view.context.getString(R.string.check_new_phone)
    val instructions = view.context.getString(R.string.text_help_sms_code)
    // The number is put into the instructions string's format placeholder, and the result is
    // rendered from HTML into a Spanned.
    view.findViewById<TextView>(ViewIds.instructionsSent).text = String.format(instructions, newPhone).htmlStringToSpanned()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
    // Injection must run first, because every lateinit field used below would throw if read before
    // it is set.
    controllerComponent.visit(this)
    val view = container.inflate(R.layout.view_check_new_phone)
    presenter.registerFields(view.findViewById(ViewIds.phoneCode))
    // While loading is true, the button shows its loading state and the overlay is visible; false
    // hides the overlay with GONE.
    presenter.loadingFlowable.runOnMain().subscribe({
      view.findViewById<ProgressButton>(ViewIds.next).isLoading = it
      view.findViewById<View>(ViewIds.loadingState).visibility = if (it) View.VISIBLE else View.GONE
    }, { AppLog.logException("CheckNewPhone", it, "Error check new phone code loading") }).addTo(disposable)

    // Emits only after both fields have produced text, and RxTextView emits the current text on
    // subscribe. So the button starts disabled while the fields are empty, and code "123456" with
    // an empty password still gives false.
    Observable.combineLatest<String, String, Boolean>(RxTextView.textChanges(view.findViewById<CustomEditText>(ViewIds.phoneCode))
      .map { it.toString() }, RxTextView.textChanges(view.findViewById<TextInputEditText>(ViewIds.password))
      .map { it.toString() }, BiFunction { code, password -> code.isNotEmpty() && password.isNotEmpty() })
      .observeOnMain()
      .subscribe(view.findViewById<ProgressButton>(ViewIds.next)::setEnabled)
      .addTo(disposable)
    view.findViewById<ProgressButton>(ViewIds.next).setOnClickListener { send() }

    // Codes the retriever delivers after this point fill the field through fillCode.
    smsRetriever.codeFlowable.backgroundThenMain().subscribe({
      AppLog.logDebugArgs("CheckPhone", "Check phone SMS retriever code received")
      fillCode(it)
    }, { AppLog.logException("CheckPhone", it, "Check phone SMS retriever error") }).addTo(disposable)
    smsRetriever.startRetriever()
    // A code cached before this subscription is applied straight away. The new view is passed in
    // because this.view is not set yet, and the cache is cleared so a later view creation does not
    // apply it again.
    if (smsRetriever.cachedCode != null) {
      fillCode(smsRetriever.cachedCode, view)
      smsRetriever.clear()
    }

    return view
  }

  private fun send() {
    // If validation fails, no request is sent.
    if (presenter.validate()) {
      // A missing view or field turns into an empty string rather than null.
      val code = view?.findViewById<CustomEditText>(ViewIds.phoneCode)?.value.orEmpty()
      val password = view?.findViewById<TextInputEditText>(ViewIds.password)?.text?.toString().orEmpty()
      presenter.checkCode(code, password, ChangeType.PHONE)
              .backgroundThenMain()
              .subscribe({
                activity?.let {
                  // RESULT_OK tells the activity's caller that the phone change succeeded.
                  it.setResult(Activity.RESULT_OK)
                  it.finish()
                }
              }, {
                val error = it
                // Three error messages map to their own strings, and accepting the dialog triggers
                // back navigation. Every other failure goes to the generic handler together with
                // the router.
                when {
                  error is ApiErrorNew && error.response.errorMessage == ApiErrorType.BAD_CODE -> activity?.handleApiError(error, "Error verifying new phone code $newPhone $code", R.string.bad_code_sms, onAccept = { activity?.onBackPressed() })
                  error is ApiErrorNew && error.response.errorMessage == ApiErrorType.INCORRECT_PASSWORD -> activity?.handleApiError(error, "Error verifying new phone password $newPhone $code", R.string.incorrect_password_new_phone, onAccept = { activity?.onBackPressed() })
                  error is ApiErrorNew && error.response.errorMessage == ApiErrorType.CODE_NOT_FOUND -> activity?.handleApiError(error, "Error verifying new phone expired code $newPhone $code", R.string.code_not_found_phone, onAccept = { activity?.onBackPressed() })
                  else -> activity?.handleError(activity, it, "Erro ao verificar código de telefone $newPhone", appRouter)
                }
              }).addTo(disposable)
    }
  }

  /** [view] is given while the view is being created, before the controller holds it. */
  fun fillCode(code: String?, view: View? = this.view) {
    // The code field is filled and focus moves to the password, the other required field.
    view?.findViewById<CustomEditText>(ViewIds.phoneCode)?.setText(code)
    view?.findViewById<TextInputEditText>(ViewIds.password)?.requestFocus()
  }

  override fun onDetach(view: View) {
    super.onDetach(view)
  }

  override fun onDestroyView(view: View) {
    super.onDestroyView(view)
    // clear() disposes every subscription, including an in-flight check, and leaves the container
    // usable when the view is created again.
    disposable.clear()
  }
}
