/*
 * Fetches enabled pods from the service and wraps them in a PodCenter, which works out a map
 * center, per-pod availability and the nearest available pod. requestPods is the entry point: it
 * calls listPods, maps the response to a PodCenter on the io scheduler and applies a 15-second
 * timeout. On success it caches the PodCenter and refills the pods list. getPodCar reads only that
 * list, so it finds nothing until a request has succeeded.
 */
package app.pods

import android.content.Context
import android.location.Location
import app.analytics.setup.UserSessionManager
import app.di.context.LocationController
import app.di.context.toLatLng
import app.extensions.mapOrHandleError
import app.session.factory.CarFilterPresenter
import br.com.bramelor.data.Pod
import br.com.bramelor.data.PodResponse
import br.com.bramelor.data.PodSearchQuery
import br.com.bramelor.data.PodSearchRequest
import br.com.bramelor.data.PodSearchSort
import br.com.bramelor.data.BramelorService
import io.reactivex.functions.Function
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.ObservableSource
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class PodRepository(context: Context, val api: BramelorService, val userSessionManager: UserSessionManager) {
    var cachePodCenter: PodCenter? = null

    fun listPodsCenter(location: Location? = null): Single<PodCenter> {
        return listPods(location).observeOn(Schedulers.io()).map { result: PodResponse ->
            PodCenter(result.hits.hits.map { it.source }, location = location)
        }.singleOrError()
    }

    val pods = mutableListOf<Pod>()

    data class PodCenter(val pods: List<Pod>, val filter: CarFilterPresenter? = null, val location: Location? = null) {
        val center = if (pods.isNotEmpty()) {
            // Folds pairwise midpoints, so later pods weigh more than a true mean: latitudes 0, 0,
            // 4 give ((0+0)/2+4)/2 = 2, not 4/3.
            pods.map { it.location.toLatLng() }.reduce { a, b -> midpoint(a, b) }
        } else {
            LocationController.defaults.toLatLng()
        }

        // Initializers run in declaration order, so this sets isAvailable on the shared Pod
        // objects before nearestAvailable reads it.
        init {
            for (pod in pods) {
                pod.isAvailable = pod.cars.any { it.isAvailable && (filter == null || filter.matchesFilter(it)) }
            }
        }

        fun midpoint(loc1: com.google.android.gms.maps.model.LatLng, loc2: com.google.android.gms.maps.model.LatLng) =
            com.google.android.gms.maps.model.LatLng((loc1.latitude + loc2.latitude) / 2, (loc1.longitude + loc2.longitude) / 2)

        // Closest available pod when a location is known, otherwise the first available one
        val nearestAvailable = location?.let { loc ->
            pods.map { Pair(it, it.location.distanceTo(loc)) }.sortedBy { it.second }
                .firstOrNull { it.first.isAvailable }?.first
        } ?: pods.firstOrNull { it.isAvailable }

        val isAvailable get() = pods.any { it.isAvailable }
    }

    fun requestPods(location: Location? = null): Single<PodCenter> {
        // The cache and list change only on success; a timeout or error leaves the previous values
        // in place.
        return listPodsCenter(location).timeout(15, TimeUnit.SECONDS).doOnSuccess {
            cachePodCenter = it
            pods.clear()
            pods.addAll(it.pods)
        }
    }

    fun listPods(location: Location? = null): Observable<PodResponse> {
        // The distance sort is added only when a location is given.
        val request = PodSearchRequest(1000, 0, PodSearchQuery(mapOf("status" to "ENABLED")), location?.let { PodSearchSort.sortByDistance(it.latitude, it.longitude) })

        return (
            if (userSessionManager.temporaryUser != null) {
                api.listPodsAuthenticated(request)
            } else {
                api.listPods(request)
            }
        ).mapOrHandleError().onErrorResumeNext(Function<Throwable, ObservableSource<out PodResponse>> { _ ->
            // Retry with the unauthenticated endpoint on any error
            api.listPods(request).mapOrHandleError()
        })
    }

    data class PodCar(val pod: Pod, val car: br.com.bramelor.data.Car?)

    /**
     * Returns null when no cached pod has the id; car is null when no car plate equals carPlate.
     */
    fun getPodCar(podId: Int, carPlate: String?): PodCar? {
        val pod = pods.find { it.id == podId }
        val car = pod?.cars?.find { it.plate == carPlate }
        return pod?.let { PodCar(it, car) }
    }
}
