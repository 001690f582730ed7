/*
 * A Conductor screen where the user enters a new phone number and submits it. onCreateView injects
 * the lateinit dependencies through the component and inflates the layout, and onAttach then reads
 * them: it records the screen, titles the toolbar, gives the phone field to the presenter, and
 * keeps the next button and loading overlay in step with the field and the presenter. onDetach
 * clears those view subscriptions. Tapping next runs send, which validates the field, starts the
 * SMS retriever and asks the presenter to change the number. Success passes the number to the
 * coordinator, and failures become dialogs.
 */
package app.account.checkphone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import br.com.bramelor.R
import br.com.bramelor.application.BaseApplication
import br.com.bramelor.data.ApiErrorType
import br.com.bramelor.data.Error.ApiErrorNew
import app.di.ResourceVisitor
import app.di2.ModuleMarker
import app.extensions.handleApiError
import app.extensions.handleError
import app.extensions.inflate
import app.extensions.backgroundThenMain
import app.extensions.runOnMain
import app.account.change.ChangeFlowCoordinator
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker.ScreenName.CHANGE_PHONE
import app.di.storage.SmsRetrieverManager
import br.com.bramelor.feature.common.ui.CustomEditText
import br.com.bramelor.feature.common.ui.ProgressButton
import app.di.ui.ToolbarProvider
import app.log.AppLog
import br.com.bramelor.feature.navigation.AppRouter
import com.bluelinelabs.conductor.Controller
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class ChangePhoneController(val bundle: Bundle? = null) : Controller() {

  /**
   * Collects every subscription made in send.
   */
  private val disposable = CompositeDisposable()

  /**
   * Collects every subscription made in onAttach; cleared in onDetach.
   */
  private val viewDisposable = CompositeDisposable()
  /**
   * Each read builds a new subcomponent with plus(ModuleMarker()); onCreateView reads it once to
   * inject this controller.
   */
  val controllerComponent: ResourceVisitor
    get() = BaseApplication.instance.appComponent.plus(ModuleMarker())

  @Inject
  lateinit var presenter: ChangePhonePresenter
  @Inject
  lateinit var appRouter: AppRouter
  @Inject
  lateinit var analytics: AnalyticsTracker
  @Inject
  lateinit var smsRetrieverManager: SmsRetrieverManager
  /**
   * This is null when the controller has no activity, so setting the title is skipped.
   */
  val navigationBar: Toolbar?
    get() = (activity as ToolbarProvider?)?.toolbar
  /**
   * It is set from outside; while it is null, a successful change does nothing here.
   */
  var coordinator: ChangeFlowCoordinator? = null

  override fun onAttach(view: View) {
    super.onAttach(view)
    analytics.trackScreen(CHANGE_PHONE, activity)
    navigationBar?.title = view.context.getString(R.string.change_phone)

    val phoneEditText = view.findViewById<CustomEditText>(R.id.phone)

    // The presenter gets the same field instance that send later reads the new number from.
    presenter.registerFields(phoneEditText)

    // The textChanges observable from RxBinding emits the current text on subscribe, so the button
    // state is right at once; whitespace-only input such as "   " keeps it disabled.
    RxTextView
        .textChanges(phoneEditText)
        .map { it.isNotBlank() }
        .runOnMain()
        .subscribe((view.findViewById<ProgressButton>(R.id.next))::setEnabled)
        .addTo(viewDisposable)

    view.findViewById<ProgressButton>(R.id.next).setOnClickListener { send() }

    // Loading true shows the overlay and the button's progress state; false hides both.
    presenter
        .loadingFlowable
        .runOnMain()
        .subscribe(
            { isLoading ->
              view.findViewById<View>(R.id.loadingState).visibility = if (isLoading) View.VISIBLE else View.GONE
              view.findViewById<ProgressButton>(R.id.next).setLoading(isLoading)
            },
            { throwable ->
              AppLog.logException("ChangePhone", throwable, "Error change phone loading")
            },
        )
        .addTo(viewDisposable)
  }

  override fun onDetach(view: View) {
    // clear rather than dispose leaves the container usable for the next onAttach, and running it
    // before super stops callbacks from reaching the detached view.
    viewDisposable.clear()
    super.onDetach(view)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
    // Injection must run here, because onAttach comes after onCreateView and reads the lateinit
    // fields.
    controllerComponent.visit(this)
    return container.inflate(R.layout.view_change_phone)
  }

  fun send() {
    // This returns early when the view is gone, so no request starts without a screen.
    val view = view ?: return
    if (presenter.validate()) {
      // The retriever starts only after validation passes, just before the request is sent.
      smsRetrieverManager.startRetriever()
      val phoneEditText = view.findViewById<CustomEditText>(R.id.phone)
      val newPhone = phoneEditText.value

      // These subscriptions go to disposable, not viewDisposable, so a detach doesn't cancel the
      // request.
      presenter
          .changePhone(newPhone)
          .backgroundThenMain()
          .subscribe(
              { coordinator?.goToPhoneChange(newPhone) },
              { throwable ->
                if (throwable is ApiErrorNew && throwable.response.errorMessage == ApiErrorType.PHONE_NUMBER_ALREADY_EXISTS) {
                  // Only the PHONE_NUMBER_ALREADY_EXISTS API error gets this custom message and
                  // title, with an empty callback.
                  activity?.handleApiError(
                      error = throwable,
                      logMessage = "Error changing phone to $newPhone",
                      customMessageId = R.string.phone_already_exists_change_phone,
                      customTitleId = R.string.dialog_title_ops,
                  ) {}
                } else {
                  // Any other error, including other API errors, goes to the generic handler with
                  // the router.
                  activity?.handleError(activity, throwable, "Erro em troca de telefone para $newPhone", appRouter)
                }
              },
          )
          .addTo(disposable)
    }
  }
}
