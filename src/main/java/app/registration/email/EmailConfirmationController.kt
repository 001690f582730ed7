/*
 * Runs the registration step where the user types a four-digit code sent by email, and the code is
 * then checked together with the user's email. onCreateView injects the dependencies, adds the
 * code validator and sets up the loading and enablement bindings and the resend handler.
 * onActivityResumed can fill in a code already held by the registration flow and submit it
 * automatically. When the check succeeds, the registration activity moves to the next step; two
 * known API errors get their own messages and any other failure goes to the generic error handler.
 * All subscriptions share one CompositeDisposable, which onDestroyView clears together with the
 * resend presenter.
 */
package app.registration.email

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import br.com.bramelor.R
import br.com.bramelor.data.ApiErrorType
import br.com.bramelor.data.EmailVerificationCheck
import br.com.bramelor.data.Error.ApiErrorNew
import app.extensions.addToDisposable
import app.extensions.gone
import app.extensions.handleApiError
import app.extensions.handleError
import app.extensions.visible
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker
import app.log.AppLog
import app.injection.ui.RegistrationStepController
import app.injection.ui.ResendPresenter
import app.injection.common.FormValidator
import app.extensions.onTextChanged
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_email_confirmation.view.*
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

class EmailConfirmationController : RegistrationStepController() {

    override val layoutResId = R.layout.fragment_email_confirmation

    override val titleResId = R.string.email_confirmation_title

    @Inject
    lateinit var emailConfirmationPresenter: EmailVerificationService

    @Inject
    lateinit var validationPresenter: FormValidator

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var resendPresenter: ResendPresenter

    /**
     * Holds every Rx subscription of this screen; clear() rather than dispose() leaves it usable
     * when the view is created again.
     */
    private val disposable = CompositeDisposable()

    override fun onAttach(view: View) {
        super.onAttach(view)

        analytics.trackScreen(ScreenTracker.ScreenName.CADASTRO_CONFIRMACAO_EMAIL, activity)

        val emailView = view.emailLabel
        // If any link in the safe-call chain is null, the label text is set to null.
        emailView?.text = registrationActivity?.registrationFlow?.registrationInfo?.user?.email
    }

    override fun onDestroyView(view: View) {
        // Cancels pending checks and resends before the view goes away, so their callbacks don't
        // touch a destroyed view.
        disposable.clear()
        resendPresenter.clear()
        super.onDestroyView(view)
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)

        // Skips the auto-fill until the controller is ready.
        if (!isReady) {
            return
        }

        val code = registrationActivity?.registrationFlow?.emailCode
        if (code != null && code.isNotEmpty()) {
            view?.emailCode?.setText(code)

            // Short delay so the user sees the filled code before it is validated
            Timer("User should see the code validation", false).schedule(object : TimerTask() {
                // Runs on the timer's own thread, so next() is posted to the UI thread because it
                // touches views; the timer fires once after 500 ms.
                override fun run() {
                    activity.runOnUiThread { next() }
                }
            }, 500L)
        }
    }

    internal fun next() {

        // Loading is switched on before the request is built and is switched off in both the
        // success and the error callback.
        emailConfirmationPresenter.setLoading(true)

        if (view != null) {
            val verification = Single.just(validationPresenter.isValid())
                .map {
                    EmailVerificationCheck().apply {
                        email = emailConfirmationPresenter.currentEmail
                        code = view?.emailCode?.value
                    }
                }
                .flatMapCompletable { emailConfirmationPresenter.checkEmailCode(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    emailConfirmationPresenter.setLoading(false)
                    registrationActivity?.goToNextStep(currentStep)
                }, { ex ->
                    emailConfirmationPresenter.setLoading(false)

                    val email = emailConfirmationPresenter.currentEmail

                    // BAD_CODE shows bad_code_email and EMAIL_NOT_FOUND shows email_timeout, each
                    // with an empty accept action; any other error goes to handleError.
                    if (ex is ApiErrorNew && ex.response.errorMessage == ApiErrorType.BAD_CODE) {
                        activity?.handleApiError(
                            ex,
                            "[Cadastro] Código de email para $email inválido",
                            R.string.bad_code_email,
                            onAccept = {}
                        )
                    } else if (ex is ApiErrorNew && ex.response.errorMessage == ApiErrorType.EMAIL_NOT_FOUND) {
                        activity?.handleApiError(
                            ex,
                            "[Cadastro] Código de email para $email expirado",
                            R.string.email_timeout,
                            onAccept = {}
                        )
                    } else {
                        activity?.let {
                            it.handleError(
                                activity,
                                ex,
                                "Erro no confirmação de email $email",
                                null
                            )
                        }
                    }
                })
            // Registered so that onDestroyView cancels a check still in flight.
            verification.addToDisposable(disposable)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {

        // Injects the fields used below, so it must run before validationPresenter or the
        // presenters are touched.
        createPresenter().visit(this)

        val view = super.onCreateView(inflater, container)

        validationPresenter.validate(view.emailCode)

        activity?.let {
            val message = it.getString(R.string.error_email_code_min_max)
            // The pattern accepts exactly four digits: "1234" passes, while "123" and "12a4" fail.
            view.emailCode.addValidator(widget.material.edittext.validation.RegexpValidator(message, "^\\d{4,4}\$"))
        }

        bindObservables(view)

        view.next.setOnClickListener {
            next()
        }

        view.resend.setOnClickListener {
            // Token of the current Facebook login, or null when there is none; it is passed on as
            // the user for the new verification.
            val user = com.facebook.AccessToken.getCurrentAccessToken()?.token
            resendPresenter.resendCodeTimer(view.resend, 60L)

            val resend = emailConfirmationPresenter.createVerificationForUser(user)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // After a successful resend, the old code is cleared from the field.
                    view.emailCode.setText(null)
                }, {
                    AppLog.logInfoWithStack(
                        throwable = it,
                        message = "[Resend] Erro no reenvio do código para ${emailConfirmationPresenter.currentEmail}"
                    )
                })
            resend.addToDisposable(disposable)
        }

        // The resend button is shown only while the field is empty.
        view.emailCode.onTextChanged {
            afterTextChangeEmailCode(view.emailCode)
        }

        return view
    }

    fun bindObservables(view: View?) {

        val loadingDisposable = emailConfirmationPresenter.getLoading()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The loading stream drives both the spinner on the next button and the
                // loadingState view.
                view?.next?.setLoading(it)
                view?.loadingState?.isVisible = it
            }, {
                it.printStackTrace()
            })
        loadingDisposable.addToDisposable(disposable)

        view?.let { nonNullView ->
            val textWatcherDisposable = RxTextView.textChanges(nonNullView.emailCode)
                .map { value -> value.length == 4 }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nonNullView.next::setEnabled)
            textWatcherDisposable.addToDisposable(disposable)
        }
    }

    /**
     * An empty field shows resend, and typing "1" hides it.
     */
    private fun afterTextChangeEmailCode(view: TextView) {
        if (view.text.toString().isEmpty()) {
            this.view?.resend?.visible()
        } else {
            this.view?.resend?.gone()
        }
    }
}
