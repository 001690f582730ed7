package app.di.gasstation

import android.content.Context
import androidx.lifecycle.ViewModel
import app.extensions.mapOrHandleError
import br.com.bramelor.data.DataLocation
import br.com.bramelor.data.GasStation
import br.com.bramelor.data.GasStationResult
import br.com.bramelor.data.BramelorService
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.processors.PublishProcessor

class NearbyGasStationViewModel(val api: BramelorService) : ViewModel() {
  private val refreshingProcessor = PublishProcessor.create<Boolean>()
  /**
   * PublishProcessor keeps no last value, so a late subscriber misses the current refreshing state
   * until the next change.
   */
  val refreshing: Flowable<Boolean> = refreshingProcessor

  /** Loads the gas stations around a location. */
  fun getNearby(location: DataLocation): Single<List<GasStation>> {
    // Emitted at call time, not on subscribe, so an unsubscribed Single still reports refreshing.
    refreshingProcessor.onNext(true)
    // The success and error hooks already emit false, and doFinally emits it again, so listeners
    // can get false twice per load; disposal before completion emits it only once.
    return api.getNearbyGasStations(location.latitude, location.longitude)
        .mapOrHandleError()
        .map(GasStationsMapper)
        .doOnSuccess { refreshingProcessor.onNext(false) }
        .doOnError { refreshingProcessor.onNext(false) }
        .doFinally { refreshingProcessor.onNext(false) }
  }

  /** Loads the gas stations around a location as map pins. */
  fun getNearbyPins(location: DataLocation, context: Context): Single<List<GasStationPinMarker>> =
      getNearby(location).map(GasStationPinMapper(context))

  /** Extracts the gas station list from an API response. */
  private object GasStationsMapper : Function<GasStationResult, List<GasStation>> {
    override fun apply(it: GasStationResult): List<GasStation> = it.gasStations
  }

  /** Wraps each gas station in a map pin marker. */
  private class GasStationPinMapper(private val context: Context) : Function<List<GasStation>, List<GasStationPinMarker>> {
    /**
     * The same context is captured by every marker created.
     */
    override fun apply(gasStations: List<GasStation>): List<GasStationPinMarker> =
        gasStations.map { s -> GasStationPinMarker(s, context) }
  }
}
