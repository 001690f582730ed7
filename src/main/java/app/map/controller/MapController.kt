/*
 * Wraps a GoogleMap that arrives asynchronously from a SupportMapFragment and keeps its own list
 * of the markers it adds, so callers can find, replace or remove them by predicate. startMap must
 * run first. The map field is set only in onMapReady, so most other methods throw until mapReady
 * has emitted true. Camera helpers build a CameraUpdate and then either move or animate to it.
 * Padding changes are debounced and applied on the main thread.
 */
package app.map.controller

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.util.TypedValue
import app.extensions.runOnMain
import app.log.AppLog
import app.di.context.toDataLocation
import app.di.context.toLatLng
import br.com.bramelor.data.DataLocation
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

open class MapController(
  val context: Context
) : OnMapReadyCallback {
  private val mapReadyPublishProcessor = PublishProcessor.create<Boolean>()
  /**
   * startWith(false) is filtered straight out, so subscribers only ever see true, and share keeps
   * one upstream subscription for all of them. A subscriber that arrives after onMapReady gets
   * nothing, because a PublishProcessor does not replay.
   */
  open val mapReady =
    mapReadyPublishProcessor.startWith(false).filter { it }.share()


  private val topPaddingProcessor = PublishProcessor.create<Int>()
  private val bottomPaddingProcessor = PublishProcessor.create<Int>()

  /**
   * Holds only the markers created by addPin, so findMarker and clearMarkers cannot reach markers
   * added to the map in any other way.
   */
  private val markers = arrayListOf<Marker>()

  val padding = Padding(0, DEFAULT_PADDING, 0, 0)

  /**
   * updatePadding copies the last applied top and bottom into this object. Left and right keep
   * their initial values.
   */
  var previouspadding = Padding(0, DEFAULT_PADDING, 0, 0)

  val disposable = CompositeDisposable()

  open lateinit var map: GoogleMap

  fun isMapLoaded(): Boolean {
    // Lets callers check before touching map, since the other members throw while the lateinit is
    // unassigned.
    return this::map.isInitialized
  }

  open fun mapCenter(): DataLocation {
    val target = map.getCameraPosition().target
    return target.toDataLocation()
  }

  /**
   * map.clear removes markers from the map, and the markers list is emptied so findMarker cannot
   * return removed markers.
   */
  fun clearPins() {
    map.clear()
    markers.clear()
  }


  private fun updatePadding() {
    AppLog.logInfo("Map", "padding top ${padding.top} bottom ${padding.bottom}")
    map.setPadding(padding.left, padding.top, padding.right, padding.bottom)
    previouspadding.top = padding.top
    previouspadding.bottom = padding.bottom
  }

  open fun setOnInfoWindowClick(onClick: (marker: Marker) -> Unit) {
    map.setOnInfoWindowClickListener {
      onClick(it)
    }
  }

  open fun setOnMarkerClick(onClick: (marker: Marker) -> Boolean) {
    map.setOnMarkerClickListener {
      onClick(it)
    }
  }


  open fun startMap(mapFragment: SupportMapFragment) {
    // The map calls back onMapReady on this controller.
    mapFragment.getMapAsync(this)

    // Re-apply the map padding whenever the top or bottom padding changes
    Flowables.combineLatest(
      topPaddingProcessor.distinctUntilChanged(),
      bottomPaddingProcessor.distinctUntilChanged()
    ) { top: Int?, bottom: Int? ->
      padding
    }
      .debounce(100, TimeUnit.MILLISECONDS)
      .runOnMain()
      .subscribe(
        {
          updatePadding()
        }, {
          AppLog.logWarningWithStack("Map", it, "Padding error")

        })
      .addTo(disposable)

  }


  open fun findMarker(criteria: (marker: Marker) -> Boolean): Marker? {
    return markers.firstOrNull {
      criteria(it)
    }
  }

  open fun setInfoWindowAdapter(infoWindowAdapter: GoogleMap.InfoWindowAdapter) {
    map.setInfoWindowAdapter(infoWindowAdapter)
  }

  @SuppressLint("MissingPermission")
  open fun enableMyLocation(
    onClick: (() -> Unit)? = null
  ) {

    // Only the first call installs the listener. Later calls, even with a different onClick,
    // change nothing while my-location stays enabled.
    if (!map.isMyLocationEnabled) {
      map.isMyLocationEnabled = true
      map.setOnMyLocationButtonClickListener {
        onClick?.invoke()
        // Returning true consumes the click, so the map's default recentering on the user does not
        // run.
        true
      }

    }
  }

  private fun moveOrAnimateCamera(animate: Boolean, cameraUpdate: CameraUpdate) {
    if (animate) {
      // Animates over 400 ms with no completion callback.
      map.animateCamera(cameraUpdate, 400, null)
    } else {
      map.moveCamera(cameraUpdate)
    }
  }

  open fun center(
    location: DataLocation? = null,
    zoom: Float? = null,
    animate: Boolean = false,
    delayMillis: Long = 0
  ) {
    // The current position is read at call time, so a delayed update still uses the target and
    // zoom captured here.
    val position = map.cameraPosition
    val builder = CameraPosition.builder()
    // A null location keeps the current target, so center(zoom = 15f) zooms in place. A null zoom
    // keeps the current zoom.
    val lng = location?.let { it.toLatLng() } ?: position.target
    builder.target(lng)
    builder.zoom(zoom ?: position.zoom)
    val cameraPosition = builder.build()
    if (delayMillis > 0){
      // A no-argument Handler binds to the calling thread's Looper, so this branch needs a thread
      // that has one.
      Handler().postDelayed({
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
        moveOrAnimateCamera(animate, cameraUpdate)
      }, delayMillis)
    }
    else {
      val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
      moveOrAnimateCamera(animate, cameraUpdate)
    }


  }

  open fun showAllLocations(locations: List<DataLocation>, myLocation: DataLocation? = null,  animate: Boolean = true) {

    val builder = LatLngBounds.builder()
    for (location in locations) {
      builder.include(location.toLatLng())
    }
    if (myLocation != null) {
      builder.include(myLocation.toLatLng())
    }

    // LatLngBounds.Builder.build throws if nothing was included, for example with an empty list
    // and a null myLocation.
    val bounds = builder.build()
    // Converts 32 dp to pixels for the edge margin, for example 64 px at a density of 2.0.
    val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, context.resources.displayMetrics).toInt()
    val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding)
    moveOrAnimateCamera(animate, cameraUpdate)


  }


  override fun onMapReady(map: GoogleMap?) {
    if (map != null) {
      // A null map is ignored, and mapReady then never emits.
      this.map = map
      mapReadyPublishProcessor.onNext(true)
    }
  }


  data class Padding(val left: Int, var top: Int, val right: Int, var bottom: Int)

  private fun addPin(pin: PinMarker) {
    val marker = map.addMarker(
      MarkerOptions()
        .position(pin.location.toLatLng())
        .title(pin.title)
        .alpha(pin.alpha ?: DEFAULT_ALPHA)
        .snippet(pin.description)
    )
    /**
     * hue is passed to fromResource, so it is used as a drawable resource id.
     */
    pin.hue?.let {
      marker.setIcon(
        BitmapDescriptorFactory
          .fromResource(it)
      )
    }
    /**
     * icon is set after hue, so icon wins when a pin has both.
     */
    pin.icon?.let {
      marker.setIcon(it)
    }
    /**
     * Storing the pin as the tag lets find criteria inspect marker.tag to pick out markers.
     */
    marker.tag = pin
    markers.add(marker)
  }

  open fun clearMarkers(findCriteria: ((marker: Marker) -> Boolean)? = null) {
    if (findCriteria != null) {
      // The matches are copied first, so markers is not changed while it is being iterated.
      val matching = markers.filter { findCriteria(it) }
      matching.forEach {
        it.remove()
        markers.remove(it)
      }

    } else {
      val iterator = markers.iterator()
      while (iterator.hasNext()) {
        val marker = iterator.next()
        marker.remove()
      }
      markers.clear()
    }
  }

  open fun addOrMove(pin: PinMarker, findCriteria: (marker: Marker) -> Boolean) {
    if (findMarker(
        findCriteria
      ) == null
    ) {
      addPin(pin)
    } else {
      // Removes every matching marker and then adds a single new one, so duplicates collapse into
      // one marker.
      clearMarkers(
        findCriteria
      )
      addPin(pin)
    }
  }

  open fun addOrUpdateMarker(
    pin: PinMarker,
    findCriteria: (marker: Marker) -> Boolean,
    update: (marker: Marker) -> Unit
  ) {
    val marker = findMarker(
      findCriteria
    )
    if (marker == null) {
      addPin(pin)
    } else {
      // Only the first match is updated, and pin is unused in this branch.
      update(marker)
    }
  }

  open fun addPins(list: List<PinMarker>) {
    for (pin in list) {
      addPin(pin)
    }
  }

  interface PinMarker {
    val location: DataLocation
    fun setIcon(icon: BitmapDescriptor)
    val icon: BitmapDescriptor?
    val hue: Int?
    val alpha: Float?
    val description: String
    val id: Int?
    val title: String

  }


  companion object {
    private const val DEFAULT_PADDING = 8
    /**
     * Used when a pin's alpha is null.
     */
    private const val DEFAULT_ALPHA = 10f


  }
}
