package app.di.navigation

import android.content.Context
import android.location.Location
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.analytics.setup.UserSessionManager
import app.deeplink.DeepLinkHandler
import app.di.context.PermittedLocationController
import app.di.context.toDataLocation
import app.di.ui.ImageLoader
import app.ids.ViewIds
import app.home.banner.HomeBannerPresenter
import app.injection.core.AnalyticsTracker
import app.injection.core.SegmentAnalytics.LocationEvent.EventName
import app.log.AppLog
import app.map.PodCarItem
import app.map.controller.MapController
import app.pods.PodPinMarker
import app.pods.PodRepository
import app.pods.addPodPinMarkers
import app.session.factory.CarFilter
import app.session.factory.CarFilterPresenter
import br.com.bramelor.R
import br.com.bramelor.data.BramelorService
import br.com.bramelor.data.Car
import br.com.bramelor.data.Pod
import com.google.android.gms.maps.SupportMapFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The map of the home: the member's position, the pods with cars passing the car filter (a pin
 * per pod, labelled with its car count), the choice of a car of a tapped pod, and the car a deep
 * link points to. The notice banner says when no car is available or the pods failed to load.
 * The service and the session are taken for the graph's sake only; the pods come through
 * [podRepository].
 */
class ProfileSetup(
    private val context: Context,
    api: BramelorService,
    private val podRepository: PodRepository,
    private val locationController: PermittedLocationController,
    userSessionManager: UserSessionManager,
    private val imageLoader: ImageLoader,
    private val analytics: AnalyticsTracker,
    private val carFilterPresenter: CarFilterPresenter,
    private val bannerPresenter: HomeBannerPresenter,
    private val mapController: MapController,
    private val deepLinkHandler: DeepLinkHandler
) {

    private val disposable = CompositeDisposable()

    private var carDialog: AlertDialog? = null

    private var onCarChosen: ((Pod, Car) -> Unit)? = null

    /** The last fix of the member, when the location permission was given. */
    private var lastLocation: Location? = null

    /** The pods last loaded, shown again when the car filter changes. */
    private var lastCenter: PodRepository.PodCenter? = null

    /**
     * Starts the map in [mapFragment] and fills it; [onCarChosen] gets the car the member takes.
     * Each attach must be followed by [detach].
     */
    fun attach(activity: AppCompatActivity, view: View, mapFragment: SupportMapFragment, onCarChosen: (Pod, Car) -> Unit) {
        this.onCarChosen = onCarChosen
        val container = view as? ViewGroup
        view.findViewById<View>(ViewIds.filterButton)?.setOnClickListener { chooseFilter(activity) }

        // Subscribed before the map is asked for, so its ready signal is not missed.
        mapController.mapReady
            .firstElement()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onMapReady(activity, container) },
                { AppLog.logWarningWithStack("HomeMap", it, "map ready") })
            .addTo(disposable)
        mapController.startMap(mapFragment)
    }

    fun detach() {
        disposable.clear()
        mapController.disposable.clear()
        carDialog?.dismiss()
        carDialog = null
        onCarChosen = null
    }

    /** The system's answer to the location permission request of [loadPods]. */
    fun onRequestPermissionsResult(permissions: Array<String>, grantResults: IntArray) =
        locationController.onRequestPermissionsResult(permissions, grantResults)

    /** Closes the car choice when it is open; true when back was used for that. */
    fun handleBack(): Boolean {
        val dialog = carDialog ?: return false
        carDialog = null
        if (!dialog.isShowing) return false
        dialog.dismiss()
        return true
    }

    private fun onMapReady(activity: AppCompatActivity, container: ViewGroup?) {
        mapController.setOnMarkerClick { marker ->
            (marker.tag as? PodPinMarker)?.pod?.let { pod ->
                analytics.trackEvent(EventName.CLICK_POD, pod.location)
                showCars(activity, pod)
            }
            // The pod's cars are offered instead of the default info window.
            true
        }
        if (!mapController.isMapLoaded()) return
        val defaultLocation = lastLocation?.toDataLocation()
            ?: app.di.context.LocationController.defaults.location.toDataLocation()
        mapController.center(defaultLocation, DEFAULT_ZOOM)
        loadPods(activity, container)
    }

    private fun loadPods(activity: AppCompatActivity, container: ViewGroup?) {
        // A refused permission or no fix in time still loads the pods, without distance order.
        locationController.requestLocation(activity)
            .firstElement()
            .timeout(LOCATION_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .map { listOf(it) }
            .onErrorComplete()
            .toSingle(emptyList())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { locations -> locations.firstOrNull()?.let { onLocation(it) } }
            .observeOn(Schedulers.io())
            .flatMap { locations -> podRepository.requestPods(locations.firstOrNull()) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ center ->
                lastCenter = center
                showPods(center)
                container?.let {
                    if (center.isAvailable) bannerPresenter.hide(it) else bannerPresenter.showNoCarsAvailable(it)
                }
                openLinkedCar(activity)
            }, { error ->
                AppLog.logWarningWithStack("HomeMap", error, "pods not loaded")
                container?.let { bannerPresenter.showLoadError(it) { loadPods(activity, container) } }
            })
            .addTo(disposable)
    }

    private fun onLocation(location: Location) {
        lastLocation = location
        analytics.trackLocationEvent(EventName.FIND_GPS, location)
        mapController.enableMyLocation {
            lastLocation?.let { mapController.center(it.toDataLocation(), DEFAULT_ZOOM, animate = true) }
        }
        mapController.center(location.toDataLocation(), DEFAULT_ZOOM, animate = true)
    }

    private fun showPods(center: PodRepository.PodCenter) {
        carFilterPresenter.pods = center.pods
        mapController.clearMarkers()
        mapController.addPodPinMarkers(
            context,
            carFilterPresenter.visiblePods.map { PodCarItem(it) },
            imageLoader,
            carFilterPresenter
        )
        // Without the member's position the nearest available pod is shown.
        if (lastLocation == null) {
            center.nearestAvailable?.let { mapController.center(it.location, DEFAULT_ZOOM, animate = true) }
        }
    }

    /** The member picks the cars the pins show; the pins are placed again for that filter. */
    private fun chooseFilter(activity: AppCompatActivity) {
        val filters = CarFilter.values()
        val labels = filters.map {
            context.getString(when (it) {
                CarFilter.ALL -> R.string.car_filter_all
                CarFilter.COMPACT_MANUAL -> R.string.car_filter_compact_manual
                CarFilter.SEDAN_AUTOMATIC -> R.string.car_filter_sedan_automatic
            })
        }.toTypedArray()
        AlertDialog.Builder(activity)
            .setTitle(R.string.car_filter_title)
            .setSingleChoiceItems(labels, filters.indexOf(carFilterPresenter.filter)) { dialog, which ->
                dialog.dismiss()
                carFilterPresenter.filterState.selectedFilter = filters[which]
                lastCenter?.let { showPods(it) }
            }
            .show()
    }

    /** A link to a car (e.g. from the "car available" notice) opens that car's pod. */
    private fun openLinkedCar(activity: AppCompatActivity) {
        val action = deepLinkHandler.pollCarAction() ?: return
        val podCar = podRepository.getPodCar(action.podId, action.carPlate) ?: return
        mapController.center(podCar.pod.location, LINK_ZOOM, animate = true)
        val car = podCar.car
        if (car != null && car.isAvailable && carFilterPresenter.matchesFilter(car)) {
            analytics.trackEvent(EventName.CAR_DETAILS, podCar.pod.location)
            onCarChosen?.invoke(podCar.pod, car)
        } else {
            showCars(activity, podCar.pod)
        }
    }

    /** The available cars of [pod] that pass the filter, to pick the one to take. */
    private fun showCars(activity: AppCompatActivity, pod: Pod) {
        carDialog?.dismiss()
        val cars = pod.cars.filter { it.isAvailable && carFilterPresenter.matchesFilter(it) }
        val builder = AlertDialog.Builder(activity).setTitle(pod.name ?: pod.address.orEmpty())
        if (cars.isEmpty()) {
            builder.setMessage(R.string.home_map_no_cars_in_pod)
                .setPositiveButton(android.R.string.ok, null)
        } else {
            val labels = cars.map { car ->
                listOfNotNull(car.modelName, car.formattedPlate, car.categoryName)
                    .filter { it.isNotBlank() }
                    .joinToString(" · ")
            }.toTypedArray()
            builder.setItems(labels) { dialog, which ->
                dialog.dismiss()
                val car = cars[which]
                analytics.trackEvent(EventName.CAR_DETAILS, pod.location)
                onCarChosen?.invoke(pod, car)
            }.setNegativeButton(android.R.string.cancel, null)
        }
        carDialog = builder.create().also { it.show() }
    }

    companion object {
        private const val DEFAULT_ZOOM = 14f
        private const val LINK_ZOOM = 16f
        private const val LOCATION_TIMEOUT_SECONDS = 10L
    }
}
