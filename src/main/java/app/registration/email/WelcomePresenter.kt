/*
 * Checks the registration form through the injected validator and saves the entered name and
 * e-mail as the session's temporary user. It then asks the API to send a verification e-mail. A
 * processor broadcasts loading state: true when a send starts, and false once the send succeeds or
 * fails.
 */
package app.registration.email

import app.analytics.setup.UserSessionManager
import app.extensions.mapOrHandleError
import app.injection.common.FormValidator
import br.com.bramelor.data.EmailVerification
import br.com.bramelor.data.User
import br.com.bramelor.data.BramelorService
import br.com.bramelor.feature.common.ui.CustomEditText
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers

class WelcomePresenter(private val api: BramelorService,
                       private val validationPresenter: FormValidator,
                       private val userSessionManager: UserSessionManager) {

    private val _loading: PublishProcessor<Boolean> = PublishProcessor.create()

    val temporaryUser: User?
        get() = userSessionManager.temporaryUser

    val loading: Observable<Boolean>
        get() = _loading.toObservable()

    private fun validate() : Boolean {
        return validationPresenter.isValid()
    }

    fun registerValidation(vararg fields: CustomEditText) {
        validationPresenter.validate(*fields)
    }

    private fun createEmailVerification(emailVerification: EmailVerification): Single<String> {
        return api.createEmailVerification(emailVerification).mapOrHandleError()
    }

    // Stores the entered data as a temporary user before requesting the verification e-mail
    fun validateAndSend(email: String, fullName: String, facebookToken: String? = null, referralCode: String? = null): Single<String> {
        // Emitted at call time, before any subscription, so loading turns on even if the returned
        // Single is never subscribed.
        _loading.onNext(true)
        // validate() runs eagerly on the calling thread, not on the io scheduler, because
        // Single.just takes an already computed value.
        return Single.just(validate())
                .subscribeOn(Schedulers.io())
                .map { isValid ->
                    if (!isValid) {
                        // Throwing here ends the chain, so no temporary user is stored and no
                        // request is sent.
                        throw br.com.bramelor.data.Error.InvalidEmailOrName()
                    } else {
                        val user = User()
                        user.fullName = fullName
                        user.email = email
                        userSessionManager.temporaryUser = user
                        EmailVerification(email, fullName, facebookToken, referralCode)
                    }
                }
                .flatMap{ createEmailVerification(it) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess{ _loading.onNext(false) }
                .doOnError{ _loading.onNext(false) }
    }
}
