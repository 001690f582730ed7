/*
 * Decides which drawer entries are visible and which analytics screen is tracked, from the session
 * user and the current usage. currentState is recomputed on every read from UserSessionManager and
 * UsageRepository, so updateMenu and trackState always reflect the data at the moment of the call.
 * checkPendingInvoice turns the repository's pending-invoice check into a Flowable and passes each
 * value to setPendingInvoice.
 */
package app.home.injector

import android.content.Context
import android.view.Menu

import br.com.bramelor.data.StatusUsage

import app.account.AccountPresenter
import app.invoice.InvoiceRepository
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker.ScreenName
import app.usage.UsageRepository
import app.analytics.setup.UserSessionManager

import io.reactivex.Flowable

class MenuPresenter(val userSessionManager: UserSessionManager,
                    val usageRepository: UsageRepository,
                    val invoiceRepository: InvoiceRepository,
                    val accountPresenter: AccountPresenter,
                    val analytics: AnalyticsTracker) {


    private val defaultItems = arrayOf(MenuItem.RESERVATION,
                                       MenuItem.INVOICE_HISTORY,
                                       MenuItem.COUPONS,
                                       MenuItem.NOTIFICATIONS)

    /**
     * The member list is the four default entries plus PENDING_DOCS, five in total.
     */
    private val memberItems = defaultItems.toMutableList().also { it.add(MenuItem.PENDING_DOCS) }

    val currentState: MenuState
        get() = when {
            isNotMember() -> MenuState.NON_MEMBER
            hasUsage() -> MenuState.MEMBER_WITH_USAGE
            else -> MenuState.MEMBER_WITHOUT_USAGE
        }

    fun checkPendingInvoice(): Flowable<Boolean> = invoiceRepository.hasRecentPending()
            .toFlowable()
            .doOnNext { setPendingInvoice(it) }

    /**
     * A usage whose status is FINISHED counts as no usage.
     */
    fun hasUsage() = usageRepository.usage != null
            && usageRepository.usage?.status != StatusUsage.FINISHED

    fun isNotMember(): Boolean {
        val user = userSessionManager.temporaryUser
        // A user counts as a non-member when absent or when isAbleToSeeMenu() returns false.
        return user == null || !user.isAbleToSeeMenu()
    }

    fun setPendingInvoice(hasPendingInvoice: Boolean) {
    }

    fun updateMenu(menu: Menu) {
        when (currentState) {
            // For non-members only the five member entries are hidden, and CHOOSE_VEHICLE keeps
            // whatever visibility it had.
            MenuState.NON_MEMBER -> memberItems.forEach { menu.findItem(it.id).isVisible = false }

            else -> {
                memberItems.forEach { menu.findItem(it.id).isVisible = true }

                // Example: a member with an unfinished usage sees RESERVATION but not
                // CHOOSE_VEHICLE, and a member without one sees the reverse.
                menu.findItem(MenuItem.RESERVATION.id).isVisible = currentState == MenuState.MEMBER_WITH_USAGE

                menu.findItem(MenuItem.CHOOSE_VEHICLE.id).isVisible = currentState == MenuState.MEMBER_WITHOUT_USAGE
            }
        }
    }



    fun trackState(context: Context) {
        // Both member states share the logged-in screen name.
        when (currentState) {
            MenuState.NON_MEMBER -> analytics.trackScreen(ScreenName.MENU_DESLOGADO, context)
            else -> analytics.trackScreen(ScreenName.MENU_LOGADO, context)
        }
    }

    enum class MenuState { NON_MEMBER, MEMBER_WITHOUT_USAGE, MEMBER_WITH_USAGE }

}
