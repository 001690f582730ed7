package app.di.navigation

import app.analytics.setup.UserSessionManager
import app.injection.data.FormValidator
import app.invoice.InvoiceRepository
import app.net.ui.ApiResponseHandler
import app.registration.di.RegistrationDependencies
import app.usage.UsageRepository
import br.com.bramelor.data.AppVersion
import br.com.bramelor.data.BramelorService
import br.com.bramelor.data.Car
import br.com.bramelor.data.Error
import br.com.bramelor.data.Pod
import br.com.bramelor.data.Usage
import br.com.bramelor.data.UsageToStart
import br.com.bramelor.data.UsageWithGooglePay
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * The work behind the home screen: whether a trip is in progress, whether an invoice is left
 * unpaid, and reserving the car the member chose. The verification repository and the
 * registration dependencies are taken for the graph's sake only.
 */
class HomeSetup(
    private val api: BramelorService,
    private val userSessionManager: UserSessionManager,
    verificationRepository: FormValidator,
    private val invoiceRepository: InvoiceRepository,
    registrationDependencies: RegistrationDependencies,
    private val usageRepository: UsageRepository
) {

    private val isLoggedIn: Boolean
        get() = userSessionManager.user != null && !userSessionManager.token.isNullOrEmpty()

    /**
     * Asks the server for the member's usage; true while one is reserved or running. Without a
     * session there is none to ask for.
     */
    fun hasActiveUsage(): Single<Boolean> =
        if (!isLoggedIn) Single.just(false)
        else usageRepository.checkUsage().map { noUsage -> !noUsage }

    /** True when one of the member's recent invoices is still pending. */
    fun hasPendingInvoice(): Single<Boolean> =
        if (!isLoggedIn) Single.just(false)
        else invoiceRepository.hasRecentPending()

    /**
     * The version the store has (GET version/android) when it is newer than [appVersion], this
     * app's; nothing when it is not.
     */
    fun newerStoreVersion(appVersion: String): Maybe<AppVersion> =
        api.getAppversion()
            .map { ApiResponseHandler.parse(it) }
            .filter { isNewer(it.version, appVersion) }

    /** Dotted versions compared part by part as numbers: 4.10.0 is newer than 4.9.1. */
    private fun isNewer(version: String, than: String): Boolean {
        val a = version.split('.').map { it.toIntOrNull() ?: 0 }
        val b = than.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val diff = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
            if (diff != 0) return diff > 0
        }
        return false
    }

    /**
     * Reserves [car] at [pod]: charged on the member's main card or, with [googlePayToken], paid
     * through Google Pay. The new usage is then loaded into the usage repository (and kept on the
     * device) for the trip screen.
     */
    fun startUsage(pod: Pod, car: Car, googlePayToken: String?): Single<Usage> = Single.defer {
        val carId = car.id
        if (!isLoggedIn) return@defer Single.error<Usage>(Error.Unauthorized())
        if (carId.isNullOrEmpty()) return@defer Single.error<Usage>(Error.GenericError())

        val request = if (googlePayToken != null) {
            api.createUsageWithGooglePay(UsageWithGooglePay(carId, googlePayToken, podId = pod.id, lat = pod.lat, lon = pod.lon))
        } else {
            val cardId = (userSessionManager.mainCard ?: userSessionManager.user?.mainCard)?.id?.toLong()
            api.createUsage(UsageToStart(carId, podId = pod.id, cardId = cardId, lat = pod.lat, lon = pod.lon))
        }

        request
            .map { ApiResponseHandler.parse(it) }
            .singleOrError()
            .flatMap { usage ->
                usageRepository.checkUsage()
                    .map { usageRepository.currentUsage() ?: usage }
                    .onErrorReturnItem(usage)
            }
    }
}
