/*
 * Finds the gas station nearest the user and shows it: a location request is filtered, turned into
 * an API lookup, and the result is cached in nearestGasStation. bind and routeToGasStation only
 * read that cached station, so both do nothing until a lookup has succeeded. loadingFlowable goes
 * true on subscription and false on success or error.
 */
package app.di.gasstation

import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.di.context.LocationController
import app.di.context.LocationConverter
import app.di.context.PermittedLocationController
import app.distance.DistanceFormatter
import app.extensions.mapOrHandleError
import app.log.AppLog
import br.com.bramelor.R
import br.com.bramelor.data.GasStation
import br.com.bramelor.data.BramelorService
import io.reactivex.Flowable
import io.reactivex.Notification
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/** Presents the nearest gas station view. **This is not an Activity**. */
class NearestGasStationPresenter(val api: BramelorService,
    val locationController: PermittedLocationController) {
  /** The latest nearest gas station to display. */
  var nearestGasStation: GasStation? = null

  /**
   * As a PublishProcessor it replays nothing, so a subscriber added after a loading change misses
   * it.
   */
  private var loadingProcessor = PublishProcessor.create<Boolean>()
  val loadingFlowable: Flowable<Boolean>
    get() = loadingProcessor

  /**
   * Uses only the first location that differs from the controller's default; if the stream ends
   * without one, singleOrError fails with NoSuchElementException. Subscription happens on the io
   * scheduler and results are delivered on the main thread.
   */
  fun locateNearestGasStation(activity: AppCompatActivity): Single<GasStation> {
    return locationController.requestLocation(activity)
        .doOnSubscribe { loadingProcessor.onNext(true) }
        .doOnEach(LocationEventLogger)
        .filter(ValidLocationFilter)
        .take(1)
        .singleOrError()
        .subscribeOn(Schedulers.io())
        .flatMap { api.getNearestGasStation(it.latitude, it.longitude).mapOrHandleError() }
        .doOnSuccess {
          nearestGasStation = it
          loadingProcessor.onNext(false)
        }
        .doOnError { e ->
          loadingProcessor.onNext(false)
          e.printStackTrace()
          AppLog.logInfoWithStack(throwable = e, message = "[GasSt] error")
        }
        .observeOn(AndroidSchedulers.mainThread())
  }

  fun routeToGasStation(context: Context) {
    this.nearestGasStation?.let {
      // navigate
      val startingUri = String.format(Locale.US, context.getString(R.string.format_navigation_uri), it.position.latitude, it.position.longitude)
      // The Locale.US formatting above keeps a dot as decimal separator in the coordinates.
      val mapUri = Uri.parse(startingUri)
      val mapIntent = Intent(Intent.ACTION_VIEW, mapUri)
      // startActivity throws ActivityNotFoundException if no installed app handles the view
      // intent.
      context.startActivity(mapIntent)
    }
  }

  fun bind(view: View) {
    nearestGasStation?.let {
      // gas station address
      with(view.findViewById<TextView>(R.id.nearestGasStationAddress)) {
        text = it.address
      }

      // gas station distance
      val stationLoc = LocationConverter.toLocation(it.position)
      val userLoc = locationController.getLocationController().getBestLocation()
      // Gives the straight-line distance in meters, which DistanceFormatter turns into display
      // text.
      val distanceM = userLoc.distanceTo(stationLoc)
      val distanceString = DistanceFormatter.formatDistance(distanceM, view.context)
      with(view.findViewById<TextView>(R.id.nearestGasStationDistance)) {
        text = String.format(view.context.getString(R.string.nearest_gas_station_title_format), distanceString)
      }

      // gas station name
      with(view.findViewById<TextView>(R.id.nearestGasStationName)) { text = it.name }
    }
  }

  object ValidLocationFilter : Predicate<Location> {
    /**
     * Rejects locations equal to LocationController's default location, so that default is not
     * sent to the API.
     */
    override fun test(it: Location) = it != LocationController.defaults.location
  }

  object LocationEventLogger : Consumer<Notification<Location>> {
    override fun accept(event: Notification<Location>) {
      // Notification covers next, error and completion, so all three are logged under the CONTEXT
      // tag.
      AppLog.logDebugArgs(CONTEXT, "event $event")
    }
  }

  companion object {
    private val CONTEXT = "NGST"
  }
}
