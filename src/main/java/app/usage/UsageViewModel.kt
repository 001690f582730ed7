package app.usage

import android.location.Location
import androidx.lifecycle.ViewModel
import app.analytics.setup.UserSessionManager
import app.di.context.LocationController
import app.di.context.LocationConverter
import app.di.singleton.BluetoothChecker
import app.extensions.mapOrHandleError
import app.injection.core.AnalyticsTracker
import app.injection.core.SegmentAnalytics.LocationEvent.EventName
import app.log.AppLog
import app.notification.factory.NotificationBroadcastController
import br.com.bramelor.data.BramelorService
import br.com.bramelor.data.Usage
import br.com.bramelor.data.UsageCancellationResult
import br.com.bramelor.feature.common.permission.PermissionController
import br.com.bramelor.feature.navigation.AppRouter
import io.reactivex.Completable
import io.reactivex.Single
import java.math.BigDecimal

/**
 * State and server calls of the trip screen: the current usage, cancelling it, the refuel event
 * and the notes handed to the support chat.
 */
class UsageViewModel(
    private val api: BramelorService,
    private val usageRepository: UsageRepository,
    private val userSessionManager: UserSessionManager,
    private val locationController: LocationController,
    val permissionController: PermissionController,
    private val analytics: AnalyticsTracker,
    val bluetoothChecker: BluetoothChecker,
    private val notificationBroadcastController: NotificationBroadcastController,
    private val appRouter: AppRouter
) : ViewModel() {

    /** The usage in progress, as last loaded or updated; null when there is none. */
    val currentUsage: Usage?
        get() = usageRepository.currentUsage()

    /** True once the car has been opened and the trip is running. */
    fun isUsageInitialized(): Boolean = currentUsage?.isInitialized == true

    /**
     * What the support agent sees when the chat is opened from the trip screen: the usage, its car
     * and the member.
     */
    val chatNotes: String
        get() {
            val usage = currentUsage
            val user = userSessionManager.user
            // Parts that are missing are left out. A usage 42 with no car and no member gives "Uso
            // 42 | Status " plus the status name; with nothing known the notes are empty.
            return listOfNotNull(
                usage?.let { "Uso ${it.id}" },
                usage?.car?.displayPlate?.takeIf { it.isNotEmpty() }?.let { "Placa $it" },
                usage?.status?.let { "Status ${it.name}" },
                user?.email?.let { "Usuário $it" }
            ).joinToString(" | ")
        }

    /**
     * Cancels the reservation from where the member is now. [isException] tells the server the
     * member had a problem with the car, so it may ask for an issue report instead of charging.
     * The usage is then checked again, so the repository no longer holds the cancelled one.
     */
    fun cancelUsage(isException: Boolean): Single<UsageCancellationResult> {
        // The location is taken when the call is built, not when it is subscribed.
        val location = locationController.getBestLocation()
        // singleOrError fails when the answer has no item or more than one.
        return api.cancelUsage(isException, location.latitude, location.longitude)
            .mapOrHandleError()
            .singleOrError()
            .flatMap { result ->
                usageRepository.checkUsage()
                    .map { result }
                    .onErrorReturnItem(result)
            }
    }

    /** Tells the server the member is refuelling, at [location]. */
    fun sendRefuelEvent(location: Location): Completable =
        api.sendRefuelEvent(LocationConverter.convert(location))
            .mapOrHandleError()
            .ignoreElements()

    /** Records the amount charged for a cancellation (in reais) as revenue of the usage. */
    fun handleRideCancelledWithCost(cost: BigDecimal) {
        // The cost is sent as a double, e.g. 12.50 becomes 12.5.
        AppLog.logDebug(message = "[Usage] uso ${currentUsage?.id} cancelado com custo $cost")
        analytics.segmentAnalytics.track(
            analytics.segmentAnalytics.buildLocationEvent(
                EventName.IGNORED,
                locationController.location,
                "revenue" to cost.toDouble(),
                "currency" to "BRL",
                "reservationId" to currentUsage?.id
            ),
            RIDE_CANCELLED_WITH_COST
        )
    }

    companion object {
        /**
         * Name under which the cancellation revenue event is tracked.
         */
        private const val RIDE_CANCELLED_WITH_COST = "RIDE_CANCELLED_WITH_COST"
    }
}
