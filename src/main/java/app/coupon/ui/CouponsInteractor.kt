package app.coupon.ui

import app.analytics.setup.UserSessionManager
import app.extensions.mapOrHandleError
import br.com.bramelor.data.BramelorService
import br.com.bramelor.data.Coupon
import br.com.bramelor.data.Error
import io.reactivex.Single

/**
 * Fetches the coupons of the logged-in member. Without a session nothing is asked of the server
 * and the Single fails with Error.Unauthorized, as the server itself would answer.
 */
class CouponsInteractor(
    private val api: BramelorService,
    private val userSessionManager: UserSessionManager
) {

    /**
     * defer reads the session at subscription, so a Single built before login or logout sees the
     * state at that moment.
     */
    fun getCoupons(): Single<List<Coupon>> = Single.defer {
        // An empty token counts as no session.
        if (userSessionManager.user == null || userSessionManager.token.isNullOrEmpty()) {
            Single.error(Error.Unauthorized())
        } else {
            api.getCoupons()
                .mapOrHandleError()
                .singleOrError()
                .map { it.coupons }
        }
    }
}
