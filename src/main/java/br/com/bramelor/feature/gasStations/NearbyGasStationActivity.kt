/*
 * Shows nearby gas stations on the map that mapController drives from the layout's fragment. Once
 * the map first reports ready, the marker and info-window handlers are set and one location is
 * asked for. With that location the map centres on the member, and the view model's pins replace
 * any shown before. The view model's refreshing stream switches the loading overlay, and
 * permission answers are passed on to locationHelper. Subscriptions go to the base class's
 * compositeDisposable, while mapController's own disposable is cleared here.
 */
package br.com.bramelor.feature.gasStations

import android.content.ActivityNotFoundException
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.di.context.PermittedLocationController
import app.di.context.toDataLocation
import app.di.gasstation.GasStationInfoWindowAdapter
import app.di.gasstation.NearbyGasStationViewModel
import app.extensions.backgroundThenMain
import app.extensions.handleError
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker
import app.injection.core.SegmentAnalytics.LocationEvent.EventName
import app.map.controller.MapController
import br.com.bramelor.R
import br.com.bramelor.feature.common.ui.ToolbarActivity
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Marker
import dagger.android.AndroidInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.util.Locale
import javax.inject.Inject

/**
 * The gas stations around the member on a map (opened from refuelling); tapping a station's
 * window starts the navigation to it.
 */
class NearbyGasStationActivity : ToolbarActivity() {

    @Inject
    lateinit var mapController: MapController

    @Inject
    lateinit var locationHelper: PermittedLocationController

    @Inject
    lateinit var analytics: AnalyticsTracker

    private lateinit var viewModel: NearbyGasStationViewModel

    override val layoutId: Int = R.layout.activity_nearby_gas_station

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate, so the base class finds viewModelFactory already set and
        // does not inject again.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_activity_nearby_gas_stations)
        viewModel = viewModelProvider.obtainViewModel(this, viewModelFactory, NearbyGasStationViewModel::class)

        viewModel.refreshing
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (it) showLoading() else hideLoading() }, Throwable::printStackTrace)
            .addTo(compositeDisposable)

        // Only the first readiness signal is used, so the handlers and the location request are
        // set up once.
        mapController.mapReady
            .firstElement()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onMapReady() }, Throwable::printStackTrace)
            .addTo(compositeDisposable)
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapController.startMap(mapFragment)

        // savedInstanceState is null only on a fresh start, so a rotation does not count the
        // opening again.
        if (savedInstanceState == null) analytics.trackEvent(EventName.OPEN_NEARBY_GAS_STATION)
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, unlike the opening event, which is tracked once per fresh
        // start.
        analytics.trackScreen(ScreenTracker.ScreenName.NEARBY_GAS_STATIONS, this)
    }

    private fun onMapReady() {
        mapController.setInfoWindowAdapter(GasStationInfoWindowAdapter(this))
        mapController.setOnMarkerClick {
            analytics.trackEvent(EventName.CLICK_NEARBY_GAS_STATION)
            // The map still shows the station's window.
            false
        }
        mapController.setOnInfoWindowClick { routeTo(it) }

        // firstOrError takes a single fix; a stream that ends without one also ends in the toast
        // below.
        locationHelper.requestLocation(this)
            .firstOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showStationsAround(it) }, {
                // No permission or no fix: the stations cannot be looked for.
                Toast.makeText(this, R.string.nearest_gas_station_unavailable, Toast.LENGTH_LONG).show()
            })
            .addTo(compositeDisposable)
    }

    private fun showStationsAround(location: Location) {
        val myLocation = location.toDataLocation()
        mapController.enableMyLocation()
        mapController.center(myLocation, zoom = DEFAULT_ZOOM)
        viewModel.getNearbyPins(myLocation, this)
            .backgroundThenMain()
            .subscribe({ stations ->
                val pins: List<MapController.PinMarker> = stations
                // Old pins are cleared before each result; an empty list leaves the map with no
                // pins and shows the toast.
                mapController.clearPins()
                if (pins.isEmpty()) {
                    Toast.makeText(this, R.string.nearest_gas_station_unavailable, Toast.LENGTH_LONG).show()
                } else {
                    mapController.addPins(pins)
                    mapController.showAllLocations(pins.map { it.location }, myLocation)
                }
            }, { handleError(this, it, "[Postos] Erro ao buscar postos próximos") })
            .addTo(compositeDisposable)
    }

    /** Starts the navigation to the station of [marker]. */
    private fun routeTo(marker: Marker) {
        analytics.trackEvent(EventName.ROUTE_NEARBY_GAS_STATION)
        // Locale.US makes the coordinates use a decimal point rather than the comma of a Brazilian
        // locale, which would break the numbers in the URI.
        val uri = String.format(Locale.US, getString(R.string.format_navigation_uri), marker.position.latitude, marker.position.longitude)
        try {
            // With no app able to view the URI, startActivity throws ActivityNotFoundException and
            // the toast below is shown instead.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, R.string.navigation_app_unavailable, Toast.LENGTH_LONG).show()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The answer to a permission request is handed to locationHelper, to which requestLocation
        // gave this activity.
        locationHelper.onRequestPermissionsResult(permissions, grantResults)
    }

    override fun onDestroy() {
        // The map controller's subscriptions end here; compositeDisposable is cleared afterwards
        // by super.onDestroy.
        mapController.disposable.clear()
        super.onDestroy()
    }

    companion object {
        private const val DEFAULT_ZOOM = 14f
    }
}
