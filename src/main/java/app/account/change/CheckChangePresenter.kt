/*
 * Submits the code and password of the change flow to the email or phone check endpoint and
 * reports loading on loadingFlowable. It emits true on subscribe and false once the call succeeds
 * or fails. If the call returns an AuthenticationResult, its token and user are stored in
 * UserSessionManager. registerFields supplies the fields that validate checks.
 */
package app.account.change

import android.content.Context
import app.account.ContactInfo
import app.analytics.setup.UserSessionManager
import app.extensions.mapOrHandleError
import app.ui.fields.FieldGroup
import br.com.bramelor.data.AuthenticationResult
import br.com.bramelor.data.ChangeCodeCheck
import br.com.bramelor.data.BramelorService
import br.com.bramelor.feature.common.ui.CustomEditText
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.PublishProcessor
import retrofit2.Response

class CheckChangePresenter(
    context: Context,
    val userSessionManager: UserSessionManager,
    val api: BramelorService
) {
    /**
     * A PublishProcessor does not replay, so a subscriber attached after the call starts misses
     * the earlier true.
     */
    private val _loadingProcessor: PublishProcessor<Boolean> = PublishProcessor.create()
    val loadingFlowable: Flowable<Boolean> = _loadingProcessor

    private val formValidator = FieldGroup()

    fun validate(): Boolean {
        return formValidator.validate()
    }

    fun registerFields(vararg field: CustomEditText) {
        formValidator.setFields(*field)
    }

    fun checkCode(code: String, password: String, type: ContactInfo.ChangeType): Completable {
        // Both endpoints are cast to one Single type so they can share the chain below, and the
        // result is checked with is before its fields are used.
        @Suppress("UNCHECKED_CAST") val endpoint = when (type) {
            ContactInfo.ChangeType.EMAIL -> api.checkNewEmail(ChangeCodeCheck(code, password))
            ContactInfo.ChangeType.PHONE -> api.checkNewPhone(ChangeCodeCheck(code, password))
        } as Single<Response<Any>>

        return endpoint
            .doOnSubscribe {
                _loadingProcessor.onNext(true)
            }
            .mapOrHandleError()
            .doOnSuccess { result ->
                // a successful check may return a new session
                if (result is AuthenticationResult) {
                    userSessionManager.token = result.token
                    userSessionManager.temporaryUser = result.user
                }
            }
            .doOnError {
                // Loading is cleared on error here and on success below, so either outcome ends
                // it; disposing before either happens leaves the last value true.
                _loadingProcessor.onNext(false)
            }
            .doOnSuccess {
                _loadingProcessor.onNext(false)
            }
            .ignoreElement()
    }
}
