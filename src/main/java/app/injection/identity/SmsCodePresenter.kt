/*
 * Backs the SMS confirmation step for the session's temporary user. At construction it builds a
 * help text around that user's formatted phone number. It then sends resend and check requests to
 * the service as Completables, and exposes a loading flag stream for the screen.
 */
package app.injection.identity

import android.content.Context
import android.text.Spanned
import app.analytics.setup.UserSessionManager
import br.com.bramelor.feature.notification.Action
import app.extensions.htmlStringToSpanned
import app.extensions.mapOrHandleError
import br.com.bramelor.R
import br.com.bramelor.data.ConfirmationCode
import br.com.bramelor.data.SMSConfirmationBody
import br.com.bramelor.data.User
import br.com.bramelor.data.BramelorService
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.processors.PublishProcessor

class SmsCodePresenter(
        private val context: Context,
        private val api: BramelorService,
        private val userSessionManager: UserSessionManager
) {
    private val loading = PublishProcessor.create<Boolean>()
    val formattedHelpText: Spanned
    private val helpText: String
    val user: User?
        get() = userSessionManager.temporaryUser

    fun getLoading(): Observable<Boolean> = loading.toObservable()

    fun setLoading(loading: Boolean) {
        this.loading.onNext(loading)
    }

    // Keeps only digits, then formats as "(DD) ...-DDDD"
    private fun formatPhone(phone: String): String =
        phone.replace("[^\\d]".toRegex(), "")
                .replace("^\\d{2}".toRegex(), "($0) ")
                .replace("\\d{4}$".toRegex(), "-$0")

    /**
     * Requires temporaryUser and its tel to be non-null at construction. For example,
     * "11987654321" becomes "(11) 987654321" and then "(11) 98765-4321". helpText must be assigned
     * first because formattedHelpText is parsed from it.
     */
    init {
        helpText = String.format(context.getString(R.string.text_help_sms_code), formatPhone(user!!.tel!!))
        formattedHelpText = helpText.htmlStringToSpanned()
    }

    /**
     * Any other action, or an SMS action with an empty argument, yields an empty string.
     */
    fun getDeliveryHint(target: Action): String =
        if (target == Action.SMS && target.argument.isNotEmpty()) target.argument
        else ""

    fun resendCode(): Completable = api.resendSmsCode()
            .mapOrHandleError()
            .ignoreElement()

    /**
     * The typed code is wrapped in ConfirmationCode inside SMSConfirmationBody. The response value
     * is dropped, so callers see only completion or error.
     */
    fun checkCode(code: String): Completable = api.checkSmsCode(SMSConfirmationBody(ConfirmationCode(code)))
            .mapOrHandleError()
            .ignoreElement()
}
