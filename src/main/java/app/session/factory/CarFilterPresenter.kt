/*
 * Holds the pod list and the selected car filter, and works out from them which pods and cars
 * pass. visiblePods is recomputed on every read, so changes to pods or filterState take effect on
 * the next call.
 */
package app.session.factory

import android.content.Context
import app.injection.core.AnalyticsTracker
import app.pods.PodRepository
import br.com.bramelor.data.Car
import br.com.bramelor.data.Pod
import io.reactivex.processors.PublishProcessor

class CarFilterPresenter(context: Context, analytics: AnalyticsTracker) {


  var pods: List<Pod> = ArrayList()
  var filterState: CarFilterState = CarFilterState(false, CarFilter.ALL)

  init {
    PublishProcessor.create<Any>()
  }

  val filter: CarFilter
    get() = filterState.selectedFilter

  val visiblePods: List<Pod> get() = pods.filter { hasMatchingCars(it) }
  fun createPodMarkers() = PodRepository.PodCenter(visiblePods, this)

  fun matchesFilter(car: Car) = filterState.selectedFilter.matches(car)
  fun hasMatchingCars(pod: Pod) = pod.cars.filter { matchesFilter(it) }.count() > 0
  /**
   * Unlike hasMatchingCars, a pod passes only if a matching car is also available.
   */
  fun hasAvailableCars(pod: Pod) = pod.cars.filter { matchesFilter(it) && it.isAvailable }.count() > 0

}
