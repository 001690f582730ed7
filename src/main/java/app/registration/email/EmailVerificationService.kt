/*
 * Wraps the API's verification endpoints as Completables that drop the response value. Builds a
 * verification request from the temporary user held by the session manager. Callers both push
 * loading state into a processor and observe it through this service.
 */
package app.registration.email

import app.analytics.setup.UserSessionManager
import app.extensions.mapOrHandleError
import br.com.bramelor.data.EmailVerification
import br.com.bramelor.data.EmailVerificationCheck
import br.com.bramelor.data.User
import br.com.bramelor.data.BramelorService
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.processors.PublishProcessor

class EmailVerificationService(private val api: BramelorService,
                               private val userSessionManager: UserSessionManager) {

    /**
     * Falls back to an empty string when there is no temporary user or its e-mail is null.
     */
    val currentEmail: String
        get() = storedUser?.email ?: ""

    /**
     * A PublishProcessor keeps no last value, so subscribers only see loading changes pushed after
     * they subscribe.
     */
    private val _loading: PublishProcessor<Boolean> = PublishProcessor.create()

    private val storedUser: User?
        get() = this.userSessionManager.temporaryUser

    fun getLoading(): Observable<Boolean> {
        return _loading.toObservable()
    }

    fun setLoading(value: Boolean) {
        _loading.onNext(value)
    }

    fun checkEmailCode(emailVerificationCheck: EmailVerificationCheck): Completable {
        // ignoreElement drops the success value, so only completion or an error reaches the
        // caller.
        return api.checkEmailCode(emailVerificationCheck).mapOrHandleError()
                .ignoreElement()
    }

    fun createEmailVerification(emailVerification: EmailVerification): Completable {
        return api.createEmailVerification(emailVerification).mapOrHandleError()
                .ignoreElement()
    }

    // Never completes when the stored user lacks an e-mail or a full name
    fun createVerificationForUser(facebookToken: String?): Completable {
        val user = storedUser
        // A missing user also returns never, so the result stays pending instead of failing.
        if (user == null) return Completable.never()
        val email = user.email
        val fullName = user.fullName
        if(email == null || fullName == null) return Completable.never()
        return createEmailVerification(EmailVerification(email, fullName, facebookToken))
    }
}
