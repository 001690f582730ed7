/*
 * Sends a phone number change to the backend service and reports its progress on a loading stream:
 * subscribing to the request emits true, and success or error emits false. Form fields go into a
 * field group through registerFields before validate checks them.
 */
package app.account.checkphone

import android.content.Context
import app.analytics.setup.UserSessionManager
import app.extensions.mapOrHandleError
import app.ui.fields.FieldGroup
import br.com.bramelor.data.NewPhone
import br.com.bramelor.data.BramelorService
import br.com.bramelor.feature.common.ui.CustomEditText
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

class ChangePhonePresenter(context: Context, userSessionManager: UserSessionManager,
                           val api: BramelorService) {
    // Emits true while a phone change request is running, false once it ends
    private val loadingProcessor = PublishProcessor.create<Boolean>()
    /**
     * Exposed as a read-only Flowable; because it is a PublishProcessor, subscribers receive only
     * values emitted after they subscribe.
     */
    val loadingFlowable: Flowable<Boolean> = loadingProcessor
    private val formValidator = FieldGroup()

    /**
     * Checks whatever fields registerFields handed to the group.
     */
    fun validate() = formValidator.validate()

    fun registerFields(vararg field: CustomEditText) {
        formValidator.setFields(*field)
    }

    /**
     * Nothing is sent until the returned Completable is subscribed, and ignoreElement drops the
     * response value, so callers see only completion or error.
     */
    fun changePhone(newPhone: String): Completable =
            api.changePhone(NewPhone(newPhone))
                    .doOnSubscribe { loadingProcessor.onNext(true) }
                    .mapOrHandleError()
                    .doOnError { loadingProcessor.onNext(false) }
                    .doOnSuccess { loadingProcessor.onNext(false) }
                    .ignoreElement()
}
