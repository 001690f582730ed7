/*
 * A Conductor screen for confirming a new email address. It shows the address from its argument
 * bundle and collects the emailed code and the account password. On view creation it injects its
 * dependencies, registers the code field with the presenter, and subscribes to two things: the
 * presenter's loading state, and field text changes that gate the next button. Tapping next calls
 * presenter.checkCode with the EMAIL change type; success finishes the host activity with
 * RESULT_OK. Every subscription goes into one CompositeDisposable, which is cleared when the view
 * is destroyed.
 */
package app.account.email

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
import app.extensions.addToDisposable
import app.extensions.backgroundThenMain
import app.extensions.handleApiError
import app.extensions.handleError
import app.extensions.inflate
import app.extensions.runOnMain
import app.account.ContactInfo
import app.account.change.ChangeFlowCoordinator
import app.account.change.CheckChangePresenter
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker
import app.di.ui.ToolbarProvider
import br.com.bramelor.feature.common.ui.CustomEditText
import br.com.bramelor.feature.common.ui.ProgressButton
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

class CheckNewEmailController(
    val bundle: Bundle? = null
) : Controller() {

    /**
     * Filled by controllerComponent.visit(this) at the start of onCreateView. Reading any of these
     * lateinit fields before that throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var presenter: CheckChangePresenter
    @Inject lateinit var appRouter: AppRouter
    @Inject lateinit var analytics: AnalyticsTracker

    val navigationBar: Toolbar?
        get() {
            // Null when the hosting activity is absent; a non-ToolbarProvider activity throws on the
            // cast.
            return (activity as ToolbarProvider?)?.toolbar
        }

    /**
     * Subscriptions made by this controller.
     */
    private val disposable = CompositeDisposable()

    /**
     * The getter builds a fresh component on every read; onCreateView reads it once per view.
     */
    val controllerComponent: ResourceVisitor
        get() = BaseApplication.appComponent
            .plus(ModuleMarker())

    /**
     * Null when there is no bundle or no EMAIL key. The label TextView then shows empty text, and
     * the log messages print "null".
     */
    private var newEmail: String? = bundle?.getString(EMAIL_PARAM)

    companion object {
        // Builds the bundle the constructor expects, stored under the same key that newEmail
        // reads.
        fun createArgs(newEmail: String): Bundle {
            return Bundle().apply {
                putString(EMAIL_PARAM, newEmail)
            }
        }

        private const val EMAIL_PARAM = "EMAIL"
    }

    fun setCoordinator(coordinator: ChangeFlowCoordinator) {
        //do nothing
    }

    fun fillCode(code: String?) {
        // Does nothing when the view is null, i.e. before onCreateView or after onDestroyView.
        view?.findViewById<CustomEditText>(ViewIds.emailCode)
            ?.let { input ->
                input.setText(code)
            }
        val passwordInput = view?.findViewById<TextInputEditText>(ViewIds.password)
        passwordInput?.let {
            it.findFocus()
        }
    }

    private fun send() {
        // Stops before any network call if the registered code field fails validation.
        if (!presenter.validate()) {
            return
        }

        // Missing views fall back to empty strings rather than aborting the request.
        val code = view?.findViewById<CustomEditText>(ViewIds.emailCode)?.value ?: ""
        val password = view?.findViewById<TextInputEditText>(ViewIds.password)?.text?.toString() ?: ""
        val checkCodeDisposable = presenter
            .checkCode(code, password, ContactInfo.ChangeType.EMAIL)
            .backgroundThenMain()
            .subscribe({
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }, {
                // Three known ApiErrorNew types (BAD_CODE, INCORRECT_PASSWORD, CODE_NOT_FOUND)
                // each get their own message and a callback that presses back. Each branch returns
                // from the lambda, so none of them falls through to the generic handler below.
                if (it is ApiErrorNew && it.response.errorMessage == ApiErrorType.BAD_CODE) {
                    activity?.let { activityRef ->
                        activityRef.handleApiError(
                            it,
                            "Error verifying new email code $newEmail $code",
                            R.string.bad_code_new_email
                        ) { activity?.onBackPressed() }
                    }
                    return@subscribe
                }

                if (it is ApiErrorNew && it.response.errorMessage == ApiErrorType.INCORRECT_PASSWORD) {
                    activity?.let { activityRef ->
                        activityRef.handleApiError(
                            it,
                            "Error verifying new email password $newEmail $code",
                            R.string.incorrect_password_new_email
                        ) { activity?.onBackPressed() }
                    }
                    return@subscribe
                }

                if (it is ApiErrorNew && it.response.errorMessage == ApiErrorType.CODE_NOT_FOUND) {
                    activity?.let { activityRef ->
                        activityRef.handleApiError(
                            it,
                            "Error verifying new email expired code $newEmail $code",
                            R.string.code_not_found
                        ) { activity?.onBackPressed() }
                    }
                    return@subscribe
                }

                // Catches every other failure, including errors that are not ApiErrorNew.
                activity?.let { activityRef ->
                    activityRef.handleError(
                        activity,
                        it,
                        "Erro ao verificar código de email $newEmail",
                        appRouter
                    )
                }
            })

        // A result that arrives after onDestroyView clears the container is dropped rather than
        // touching a finished screen.
        checkCodeDisposable.addTo(disposable)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        controllerComponent.visit(this)
        val view = container.inflate(R.layout.view_check_new_email)

        val emailLabel = view.findViewById<TextView>(ViewIds.emailLabel)
        emailLabel.text = newEmail

        val emailCode = view.findViewById<CustomEditText>(ViewIds.emailCode)
        // Registers the code field so presenter.validate() in send() has something to validate.
        presenter.registerFields(emailCode)

        // Drives both the next button's progress state and the visibility of the loadingState
        // overlay from the single presenter stream.
        val loadingDisposable = presenter
            .loadingFlowable
            .runOnMain()
            .subscribe({ isLoading ->
                // show/hide button and main view content
                val next = view.findViewById<ProgressButton>(ViewIds.next)
                next.setLoading(isLoading)

                view.findViewById<View>(ViewIds.loadingState).run {
                    visibility = if (isLoading) View.VISIBLE else View.GONE
                }
            }, {
                AppLog.logException(
                    "CheckNewEmail",
                    it,
                    "Error check new email code loading"
                )
            })

        loadingDisposable.addTo(disposable)

        // block next button
        val emailCodeDisp = RxTextView.textChanges(emailCode).map { it.toString() }
        val passwordCodeDisp = RxTextView.textChanges(view.findViewById<TextInputEditText>(ViewIds.password))
            .map { it.toString() }
        // combineLatest emits only once both fields have produced a value; RxTextView.textChanges
        // emits the current text on subscription, so the button state is set right away. For
        // example, code "123" with password "" yields false, and the button stays disabled.
        val nextButtonObservable =
            Observable.combineLatest(
                emailCodeDisp, passwordCodeDisp,
                BiFunction<String, String, Boolean> { code, password -> code.isNotEmpty() && password.isNotEmpty() }
            )

        val next = view.findViewById<ProgressButton>(ViewIds.next)
        val nextButtonDisp = nextButtonObservable
            .runOnMain()
            .subscribe(next::setEnabled)

        // Uses the same container as addTo above, so this subscription is also cleared in
        // onDestroyView.
        nextButtonDisp.addToDisposable(disposable)

        next.setOnClickListener {
            send()
        }

        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Runs on every attach, so the screen is tracked again and the title and label are reset
        // each time the view returns.
        analytics.trackScreen(ScreenTracker.ScreenName.CHANGE_EMAIL_CONFIRM, activity)

        navigationBar?.run {
            title = view.context.getString(R.string.check_new_email)
        }

        view.findViewById<TextView>(ViewIds.emailLabel).run {
            text = newEmail
        }
    }

    override fun onDestroyView(view: View) {
        // clear() rather than dispose() keeps the container usable, so the subscriptions made in a
        // later onCreateView are accepted. It runs before super so the streams stop while the
        // views still exist.
        disposable.clear()
        super.onDestroyView(view)
    }
}
