/*
 * Loads and accepts either a third-party liability term or a contract through the service, always
 * requesting pt-BR text. getTerms caches what it loads in termLiability and termContract. accept
 * reads those caches, so a successful getTerms with the same flag must come first; otherwise
 * accept fails with IllegalArgumentException. A processor lets callers publish and observe a
 * loading flag.
 */
package app.injection.review

import android.content.Context
import app.extensions.mapOrHandleError
import br.com.bramelor.data.AcceptContractBody
import br.com.bramelor.data.AcceptTermBody
import br.com.bramelor.data.DeviceData
import br.com.bramelor.data.Result
import br.com.bramelor.data.TermContract
import br.com.bramelor.data.TermLiability
import br.com.bramelor.data.BramelorService
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.processors.PublishProcessor
import java.util.Locale

class TermsPresenter(context: Context,
                     private val api: BramelorService) {

    /**
     * A PublishProcessor replays nothing, so subscribers see only the values set after they
     * subscribe.
     */
    private val _loading: PublishProcessor<Boolean> = PublishProcessor.create()
    val loading: Observable<Boolean> get() = _loading.toObservable()

    fun getThirdPartyTerm(): Single<TermLiability> {
        val locale = Locale("pt", "BR").toLanguageTag()

        return api.getThirdPartyTerm(locale)
                .mapOrHandleError()
    }

    fun getContract(): Single<TermContract> {
        val locale = Locale("pt", "BR").toLanguageTag()

        return api.getContract(locale)
                .mapOrHandleError()
    }

    /**
     * Both branches emit a TermLiability. For a contract, that is its embedded term, and the full
     * contract is kept in termContract for acceptance.
     */
    fun getTerms(isThirdParty: Boolean): Single<TermLiability> = when (isThirdParty) {
        true -> getThirdPartyTerm()
                .doOnSuccess {
                    termLiability = it
                }
        else -> {
            getContract()
                    .doOnSuccess {
                        termContract = it
                        // Also filled in the contract branch, so termLiability always holds the
                        // term last shown, whichever branch loaded it.
                        termLiability = it.term
                    }
                    .map(TermMapper.instance)
        }
    }

    /**
     * Written only by getTerms' success callbacks and null until one succeeds.
     */
    var termLiability: TermLiability? = null

    var termContract: TermContract? = null

    fun setLoading(isLoading: Boolean) {
        _loading.onNext(isLoading)
    }

    fun acceptContract(deviceData: DeviceData, contract: TermContract): Completable {
        val body = AcceptContractBody(contract.term.id, contract.contract.id, deviceData)
        // ignoreElement drops the response value; callers learn only success or error.
        return api.acceptContract(body).mapOrHandleError().ignoreElement()
    }

    fun acceptThirdPartyTerm(liability: TermLiability): Single<Result> {
        val body = AcceptTermBody(liability.id)
        return api.acceptThirdPartyTerm(body).mapOrHandleError()
    }

    fun accept(isThirdParty: Boolean, deviceData: DeviceData): Completable {
        return when {
            isThirdParty -> {
                when (val liability = termLiability) {
                    // The missing cache is reported through the Completable's error channel, not
                    // thrown from this call.
                    null -> Completable.error(IllegalArgumentException())
                    else -> acceptThirdPartyTerm(liability).ignoreElement()
                }
            }
            else -> {
                when (val contract = termContract) {
                    null -> Completable.error(IllegalArgumentException())
                    else -> acceptContract(deviceData, contract)
                }
            }
        }
    }

    private class TermMapper : Function<TermContract, TermLiability> {

        companion object {

            val instance = TermMapper()
        }

        override fun apply(t: TermContract) = t.term
    }
}
