package app.coupon.ui

import br.com.bramelor.data.BramelorService
import br.com.bramelor.data.Coupon
import io.reactivex.Single
import java.util.Date

/**
 * The coupons list of the coupons screen: usable coupons first (active, then scheduled), each
 * group by the nearest expiration. The last list is kept, so a load that does not force a refresh
 * answers from it.
 *
 * The service is taken for the graph's sake only; the coupons come through [interactor].
 */
class CouponsPresenter(
    api: BramelorService,
    private val interactor: CouponsInteractor
) {

    /**
     * Only a successful load replaces it, so a failed refresh keeps the previous list.
     */
    private var cache: List<Coupon>? = null

    fun loadCoupons(forceRefresh: Boolean): Single<List<Coupon>> {
        val cached = cache
        if (!forceRefresh && cached != null) return Single.just(cached)
        return interactor.getCoupons()
            .map { coupons -> coupons.sortedWith(couponOrder) }
            .doOnSuccess { cache = it }
    }

    /**
     * A coupon without an expiration sorts last in its group, as if it never expired.
     */
    private val couponOrder = compareBy<Coupon>(
        { statusOrder(it.status) },
        { it.expirationDate ?: Date(Long.MAX_VALUE) }
    )

    private fun statusOrder(status: Coupon.Status?): Int = when (status) {
        Coupon.Status.ACTIVE -> 0
        Coupon.Status.SCHEDULED -> 1
        Coupon.Status.USED -> 2
        Coupon.Status.EXPIRED -> 3
        // A missing status sorts after every known one.
        null -> 4
    }
}
