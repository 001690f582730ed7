/*
 * Backs a change-email screen: it reads the greeting name and current email from the session's
 * temporary user, checks the registered input fields as one group, and sends the new email to the
 * service. changeEmail pushes true to loadingFlowable on subscribe and false once the mapped
 * result succeeds or fails, so nothing is sent until the Completable is subscribed.
 */
package app.account.email

import android.content.Context
import app.analytics.setup.UserSessionManager
import app.extensions.mapOrHandleError
import app.ui.fields.FieldGroup
import br.com.bramelor.data.NewEmail
import br.com.bramelor.data.BramelorService
import br.com.bramelor.feature.common.ui.CustomEditText
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

class ChangeEmailPresenter(
    context: Context,
    val userSessionManager: UserSessionManager,
    val api: BramelorService
) {

    /**
     * A publish processor keeps no last value, so observers that subscribe late miss an earlier
     * true.
     */
    private val _loadingProcessor = PublishProcessor.create<Boolean>()
    val loadingFlowable: Flowable<Boolean> = _loadingProcessor

    private val formValidator = FieldGroup()

    // First word of the user's full name, or a generic greeting when unavailable
    fun getName(): String {
        val user = userSessionManager.temporaryUser
        // An empty fullName splits into one empty string, so this returns "" rather than the
        // greeting.
        return user?.fullName?.split(" ")?.firstOrNull() ?: "Olá"
    }

    fun getEmail(): String {
        return userSessionManager.temporaryUser?.email ?: "-"
    }

    fun isSameEmail(email: String): Boolean {
        return userSessionManager.temporaryUser?.email == email
    }

    fun registerFields(vararg field: CustomEditText) {
        formValidator.setFields(*field)
    }

    fun validate(): Boolean {
        return formValidator.validate()
    }

    fun changeEmail(newEmail: String): Completable {
        return api.changeEmail(NewEmail(newEmail))
            .doOnSubscribe { _loadingProcessor.onNext(true) }
            .mapOrHandleError()
            .doOnError { _loadingProcessor.onNext(false) }
            .doOnSuccess { _loadingProcessor.onNext(false) }
            .ignoreElement()
    }
}
