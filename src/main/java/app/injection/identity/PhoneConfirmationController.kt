/*
 * Runs the SMS code step of registration. The code can come from the SMS retriever, from a
 * delivery hint read on resume, or from typing, and it is sent to the server through
 * SmsCodePresenter. onCreateView first injects the fields through createPresenter().visit(this),
 * then wires the next button, the resend link and the retriever stream. Every subscription goes
 * into one CompositeDisposable that is cleared in onDestroyView. Automatic fills wait 500 ms on a
 * Timer before calling next() on the UI thread. next() toggles the presenter's loading flag, which
 * bindObservables shows on the button and the loading view.
 */
package app.injection.identity

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import app.ids.ViewIds
import app.extensions.addToDisposable
import app.extensions.backgroundThenMain
import app.extensions.gone
import app.extensions.handleApiError
import app.extensions.handleError
import app.extensions.visible
import app.extensions.onTextChanged
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker
import app.di.storage.SmsRetrieverManager
import app.log.AppLog
import app.injection.ui.RegistrationStepController
import app.injection.ui.ResendPresenter
import br.com.bramelor.R
import br.com.bramelor.data.ApiErrorType
import br.com.bramelor.data.Error.ApiErrorNew
import br.com.bramelor.feature.common.ui.CustomEditText
import br.com.bramelor.feature.common.ui.ProgressButton
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

class PhoneConfirmationController
    : RegistrationStepController() {

    override val layoutResId = R.layout.fragment_sms_confirmation
    override val titleResId = R.string.phone_confirmation

    // Holds the subscriptions made in onCreateView, bindObservables and next. Clearing a
    // CompositeDisposable, unlike disposing it, still accepts new subscriptions, so a recreated
    // view can reuse it.
    private val disposable = CompositeDisposable()

    @Inject
    lateinit var smsRetrieverManager: SmsRetrieverManager

    @Inject
    lateinit var phoneConfirmationPresenter: SmsCodePresenter

    @Inject
    lateinit var resendPresenter: ResendPresenter

    @Inject
    lateinit var analytics: AnalyticsTracker

    override fun onAttach(view: View) {
        super.onAttach(view)
        analytics.trackScreen(ScreenTracker.ScreenName.CADASTRO_CODIGO_SMS, activity)
    }

    override fun onDestroyView(view: View) {
        disposable.clear()
        // Stops any resend countdown started by the resend link, so it does not keep updating a
        // view that is gone.
        resendPresenter.clear()
        super.onDestroyView(view)
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)

        // Until isReady is true no autofill is tried, so the registrationData lookup below is
        // skipped.
        if (!isReady) {
            return
        }

        // Try to fill
        val sms = phoneConfirmationPresenter.getDeliveryHint(registrationActivity!!.registrationData.phone)
        // An empty hint means there is nothing to fill, so no automatic check is scheduled.
        if (sms.isNotEmpty()) {
            view?.findViewById<CustomEditText>(ViewIds.smsCode)?.setText(sms)
            // It's automatic so the user cannot see it, wait half a second so the user can see it
            Timer("User should see the code validation", false)
                .schedule(object : TimerTask() {
                    override fun run() {
                        // TimerTask runs on the Timer's own thread, and next() touches views, so
                        // it is posted to the UI thread.
                        activity.runOnUiThread { next() }
                    }
            }, 500)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        // This must run before anything else here, because the lateinit @Inject fields are read
        // right below and would throw if not yet set.
        createPresenter().visit(this)
        val view = super.onCreateView(inflater, container)

        view.findViewById<TextView>(ViewIds.textHelp).setText(phoneConfirmationPresenter.formattedHelpText)

        bindObservables(view)

        view.findViewById<TextView>(ViewIds.resend).setOnClickListener {
            val resend = view.findViewById<TextView>(ViewIds.resend)
            // The 60-second countdown on the resend link starts as soon as it is tapped, before
            // the request finishes and whatever its result.
            resendPresenter.resendCodeTimer(resend, 60L)

            registrationActivity?.showLoading()
            phoneConfirmationPresenter.resendCode()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        registrationActivity?.hideLoading()

                        val sms = view.findViewById<CustomEditText>(ViewIds.smsCode)
                        // After a successful resend the field is cleared, which shows the resend
                        // link again through afterTextChangeSmsCode. A failed resend only hides
                        // loading and logs a warning.
                        sms.setText(null)
                    }, {
                        registrationActivity?.hideLoading()
                        AppLog.logWarning(message = "[Cadastro] Erro no reenvio de SMS")
                    }).addToDisposable(disposable)
        }

        smsRetrieverManager.codeFlowable.backgroundThenMain().subscribe({ s ->
            AppLog.logInfo("CheckPhone", "Check phone SMS retriever $s")
            // Each code the retriever emits is filled in and submitted through verifyCode.
            verifyCode(s)
        }, { e -> AppLog.logException("CheckPhone", e, "Check phone SMS retriever error") }).addTo(disposable)
        smsRetrieverManager.startRetriever()

        // cachedCode holds a code that arrived before this subscription. It is used once and
        // cleared, so a later onCreateView does not submit it again.
        if (smsRetrieverManager.cachedCode != null) {
            verifyCode(smsRetrieverManager.cachedCode)
            smsRetrieverManager.clear()
        }

        val smsCode = view.findViewById<CustomEditText>(ViewIds.smsCode)
        // The resend link shows only while the field is empty. Typing one digit hides it, and
        // deleting every digit shows it again.
        smsCode.onTextChanged { afterTextChangeSmsCode(view.findViewById(ViewIds.smsCode)) }

        view.findViewById<ProgressButton>(ViewIds.next).setOnClickListener {
            next()
        }

        return view
    }

    private fun bindObservables(view: View?) {
        phoneConfirmationPresenter.getLoading()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({ loading: Boolean ->
                view?.findViewById<ProgressButton>(ViewIds.next)?.setLoading(loading)
                // While loading is true, the next button is in its loading state and the
                // loadingState view is visible. Both are reset when the flag turns false.
                view?.findViewById<View>(ViewIds.loadingState)?.isVisible = loading
            }, Throwable::printStackTrace).addToDisposable(disposable)

        // With no view, the loading subscription above is still made, but the enable binding below
        // is skipped.
        view ?: return

        // The next button is enabled only at exactly 4 characters. For example, "123" leaves it
        // disabled and "1234" enables it.
        RxTextView.textChanges(view.findViewById<CustomEditText>(ViewIds.smsCode))
            .map { it.length == 4 }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RxView.enabled(view.findViewById<ProgressButton>(ViewIds.next)))
            .addToDisposable(disposable)
    }

    /**
     * Verify the SMS code with the server
     */
    internal fun next() {
        phoneConfirmationPresenter.setLoading(true)

        val view = view

        view ?: return

        // The code is read from the field at the moment of the call, so automatic callers set the
        // text first.
        phoneConfirmationPresenter.checkCode(view.findViewById<CustomEditText>(ViewIds.smsCode).text.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    phoneConfirmationPresenter.setLoading(false)

                    // Only success moves the flow on, passing currentStep to the activity.
                    registrationActivity?.goToNextStep(currentStep)
                }, { err ->
                    view.findViewById<CustomEditText>(ViewIds.smsCode).setText(null)

                    phoneConfirmationPresenter.setLoading(false)

                    val activity = activity
                    // Every error clears the field first. NOT_FOUND and MAX_ATTEMPTS show the API
                    // error with its default message, and BAD_CODE shows R.string.bad_code_sms.
                    // Other errors, including errors that are not ApiErrorNew, go to handleError.
                    when {
                        err is ApiErrorNew
                                && (err.response.errorMessage == ApiErrorType.NOT_FOUND || err.response.errorMessage == ApiErrorType.MAX_ATTEMPTS)
                        -> activity?.handleApiError(err,
                                logMessage = "[Cadastro] Código de validação de SMS não encontrado / expirado", onAccept = {})
                        err is ApiErrorNew
                                && err.response.errorMessage == ApiErrorType.BAD_CODE
                        -> activity?.handleApiError(err,
                                logMessage = "[Cadastro] Código de validação de SMS inválido",
                                customMessageId = R.string.bad_code_sms, onAccept = {})
                        else
                        -> activity?.handleError(activity, err,
                                "Erro na verificação do código de SMS", null)
                    }
                }).addToDisposable(disposable)
    }

    // A null code is ignored. Otherwise this follows the same 500 ms delay as onActivityResumed,
    // but it posts through registrationActivity, so nothing runs if that is null when the timer
    // fires.
    fun verifyCode(text: String?) {
        text ?: return

        view?.findViewById<CustomEditText>(ViewIds.smsCode)?.setText(text)
        // It's automatic so the user cannot see it, wait half a second so the user can see it
        Timer("User should see the code validation", false)
                .schedule(object : TimerTask() {
                    override fun run() {
                        registrationActivity?.runOnUiThread { next() }
                    }
                }, 500)
    }

    // Called after every text change in the code field.
    private fun afterTextChangeSmsCode(textView: TextView) {
        if (textView.text.toString().isEmpty()) {
            view?.findViewById<TextView>(ViewIds.resend)?.visible()
        } else {
            view?.findViewById<TextView>(ViewIds.resend)?.gone()
        }
    }
}
