/*
 * Screen for changing the account email address. onCreateView injects the presenter, analytics and
 * router before the view exists, so onAttach can use them. onAttach registers the email field with
 * the presenter, fills the greeting and current address, enables the next button only for
 * non-blank input, and wires the button to send(). The presenter's loading stream drives the
 * overlay and the button spinner. send() checks the input, calls the presenter off the main
 * thread, and either hands the new address to the coordinator or shows an error.
 */
package app.account.email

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
import app.extensions.handleApiErrorCustomMessageString
import app.extensions.handleError
import app.extensions.inflate
import app.extensions.runOnMain
import app.account.change.ChangeFlowCoordinator
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker
import br.com.bramelor.feature.common.ui.CustomEditText
import br.com.bramelor.feature.common.ui.ProgressButton
import app.log.AppLog
import app.di.ui.ToolbarProvider
import br.com.bramelor.feature.navigation.AppRouter
import com.bluelinelabs.conductor.Controller
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class ChangeEmailController(bundle: Bundle? = null) : Controller() {

    /**
     * A getter, so every read builds a new component through plus(ModuleMarker()); it is read only
     * once, in onCreateView, to inject this controller.
     */
    val controllerComponent: ResourceVisitor
        get() = BaseApplication.instance.appComponent.plus(ModuleMarker())

    /**
     * Null while there is no activity; because this is a plain cast to a nullable type, an
     * attached activity that is not a ToolbarProvider throws instead of yielding null.
     */
    val navigationBar: Toolbar?
        get() = (activity as ToolbarProvider?)?.toolbar

    @Inject
    lateinit var changeEmailPresenter: ChangeEmailPresenter

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var appRouter: AppRouter

    /**
     * Set by whoever shows this screen; while it is null, a successful change updates nothing on
     * screen.
     */
    var coordinator: ChangeFlowCoordinator? = null

    /**
     * Holds the change-email request started by send(), kept apart from the per-attach
     * subscriptions in viewDisposable.
     */
    private val disposable: CompositeDisposable = CompositeDisposable()

    /**
     * Collects every subscription made in onAttach; cleared in onDetach.
     */
    private val viewDisposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        // Injection has to run before onAttach, because reading an unset lateinit field throws.
        controllerComponent.visit(this)

        return container.inflate(
            R.layout.view_change_email
        )
    }

    override fun onAttach(view: View) {
        super.onAttach(view)

        analytics.trackScreen(ScreenTracker.ScreenName.CHANGE_EMAIL, activity)

        navigationBar?.title = view.context.getString(R.string.change_email)

        val emailField = view.findViewById<CustomEditText>(ViewIds.email)
        // The presenter keeps this field so that its later validate() calls in send() check what
        // the user typed.
        changeEmailPresenter.registerFields(emailField)

        view.findViewById<TextView>(ViewIds.welcomeHeader).apply {
            text = String.format(view.context.getString(R.string.change_email_welcome_format), changeEmailPresenter.getName())
        }

        view.findViewById<TextView>(ViewIds.currentEmail).apply {
            text = changeEmailPresenter.getEmail()
        }

        val email = view.findViewById<ProgressButton>(ViewIds.next)

        // textChanges emits the current text as soon as it is subscribed, so the button state is
        // right from the start; whitespace-only input such as "  " counts as blank and keeps the
        // button disabled.
        RxTextView.textChanges(view.findViewById<CustomEditText>(ViewIds.email))
            .map { it.isNotBlank() }
            .runOnMain()
            .subscribe {
                email.isEnabled = it
            }.addTo(viewDisposable)

        view.findViewById<ProgressButton>(ViewIds.next)
            .setOnClickListener {
                send()
            }

        // An error ends this stream after being logged, so the overlay and spinner stop changing
        // until the next attach subscribes again.
        changeEmailPresenter.loadingFlowable.runOnMain().subscribe({ isLoading ->
            view.findViewById<View>(ViewIds.loadingState).visibility = if (isLoading) View.VISIBLE else View.GONE

            view.findViewById<ProgressButton>(ViewIds.next).setLoading(isLoading)
        }, {
            AppLog.logException("ChangeEmail", it, "Error change email loading")
        }).addTo(viewDisposable)
    }

    override fun onDetach(view: View) {
        // clear() rather than dispose() leaves the container usable, so the next onAttach can add
        // new subscriptions to it.
        viewDisposable.clear()
        super.onDetach(view)
    }

    fun send() {
        // Returns quietly when the view is already detached.
        val view = view ?: return

        val emailStr = view.findViewById<CustomEditText>(ViewIds.email).value

        // When the input is valid but matches the current address, an inline error is shown and no
        // request is sent.
        if (changeEmailPresenter.validate() && changeEmailPresenter.isSameEmail(emailStr)) {
            val emailField = view.findViewById<CustomEditText>(ViewIds.email)
            emailField.error = activity?.getString(R.string.change_email_same_email)
            return
        }

        if (changeEmailPresenter.validate()) {
            changeEmailPresenter.changeEmail(emailStr)
                .backgroundThenMain()
                .subscribe({
                    coordinator?.goToEmailChange(emailStr)
                }, { exception ->
                    if (exception is ApiErrorNew && exception.response.errorMessage == ApiErrorType.UNAVAILABLE_EMAIL) {
                        val messageFmt = activity?.getString(R.string.unavailable_email)?: ""
                        // When there is no activity or the resource is blank, message is null and
                        // is passed to the handler as null.
                        val message = if (messageFmt.isNotBlank()) String.format(messageFmt, emailStr) else null

                        activity?.let {
                            it.handleApiErrorCustomMessageString(exception, "Error changing email to $emailStr", message, appRouter = appRouter, analytics = analytics, showChat = true) {}
                        }
                    } else {
                        activity?.let {
                            it.handleError(activity, exception, "Erro em troca de email para $emailStr", appRouter)
                        }
                    }
                }).addTo(disposable)
        }
    }

}
