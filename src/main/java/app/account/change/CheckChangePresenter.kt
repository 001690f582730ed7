package app.account.change

import android.content.Context
import app.account.AccountChangeViewModel
import app.analytics.setup.UserSessionManager
import app.extensions.mapOrHandleError
import app.ui.fields.FormValidator
import br.com.bramelor.data.AuthenticationResult
import br.com.bramelor.data.ChangeCodeCheck
import br.com.bramelor.data.BramelorService
import br.com.bramelor.feature.common.ui.CustomEditText
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

class CheckChangePresenter(
    context: Context,
    val userSessionManager: UserSessionManager,
    val api: BramelorService
) {
    private val _loadingProcessor: PublishProcessor<Boolean> = PublishProcessor.create()
    val loadingFlowable: Flowable<Boolean> = _loadingProcessor

    private val formValidator = FormValidator()

    fun validate(): Boolean {
        return formValidator.validate()
    }

    fun registerFields(vararg field: CustomEditText) {
        formValidator.setFields(*field)
    }

    fun checkCode(code: String, password: String, type: AccountChangeViewModel.Type): Completable {
        val endpoint = when (type) {
            AccountChangeViewModel.Type.EMAIL -> api.checkNewEmail(ChangeCodeCheck(code, password))
            AccountChangeViewModel.Type.PHONE -> api.checkNewPhone(ChangeCodeCheck(code, password))
        }

        return endpoint
            .doOnSubscribe {
                _loadingProcessor.onNext(true)
            }
            .mapOrHandleError()
            .doOnSuccess { result ->
                // a successful check may return a new session
                if (result is AuthenticationResult) {
                    userSessionManager.setToken(result.token)
                    userSessionManager.setTemporaryUser(result.user)
                }
            }
            .doOnError {
                _loadingProcessor.onNext(false)
            }
            .doOnSuccess {
                _loadingProcessor.onNext(false)
            }
            .ignoreElement()
    }
}
