/*
 * Encrypts card details on the device with a public key and submits the encrypted card to the
 * service, reporting the outcome to an AddCreditCard view on the main thread. An encryption
 * failure stops the request before any network call, and request errors are split into refused
 * authorization and everything else. Each request's subscription is collected in a shared
 * CompositeDisposable, which the owner disposes to cancel pending work.
 */
package app.account.payment

import adyen.com.adyencse.encrypter.exception.EncrypterException
import adyen.com.adyencse.pojo.Card
import android.app.Activity
import app.analytics.setup.UserSessionManager
import app.extensions.addToDisposable
import app.extensions.handleApiError
import app.extensions.handleError
import app.extensions.mapOrHandleError
import br.com.bramelor.R
import br.com.bramelor.data.ApiErrorType
import br.com.bramelor.data.EncryptedCard
import br.com.bramelor.data.Error.ApiErrorNew
import br.com.bramelor.data.BramelorService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers

class AddCardPresenter(
    val api: BramelorService,
    val userSessionManager: UserSessionManager
) {

    /**
     * Disposing this cancels every card request started by addCreditCard that is still running.
     */
    val disposable = CompositeDisposable()
    /**
     * A PublishProcessor keeps no last value, so subscribers to loading see only values sent after
     * they subscribe.
     */
    private val _loading : PublishProcessor<Boolean> = PublishProcessor.create()
    val loading : Observable<Boolean>
        get() = _loading.toObservable()

    @Suppress("unused")
    fun setLoading(loading : Boolean) {
        _loading.onNext(loading)
    }

    fun addCreditCard(
        view : AddCreditCard,
        card : Card,
        thirdParty: Boolean?,
        info: Map<String, String>?
    ) {

        var encryptedCard : EncryptedCard? = null
        try {
            val token : String? = card.serialize(view.context.getString(R.string.adyen_public_key))
            if (token != null) {
                encryptedCard = EncryptedCard(
                    encryptedCard = token,
                    savedForFuture = thirdParty,
                    metaData = info
                )
            }
        } catch (ex : EncrypterException) {
            view.showError(R.string.error_encrypting_card, R.string.card_refused)
        }

        // A null token leaves encryptedCard null, so the method returns without showing any error.
        if (encryptedCard == null) return

        val sub = api.addCreditCard(encryptedCard)
                .mapOrHandleError()
                .ignoreElements()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { view.onCardAdded() },
                        {
                            view.hideProgress()

                            // The view's context must be an Activity, or this cast throws inside
                            // the error handler.
                            val activity = view.context as Activity

                            if (it is ApiErrorNew && it.response.errorMessage === ApiErrorType.AUTHORIZATION_FAILED) {
                                activity.handleApiError(it, "Erro ao adicionar cartão", R.string.card_refused_message) { }
                            } else {
                                activity.handleError(activity, it, "Erro ao adicionar cartão", null)
                            }
                        }
                )

        sub.addToDisposable(disposable)
    }
}
