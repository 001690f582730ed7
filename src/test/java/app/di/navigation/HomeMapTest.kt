/*
 * Exercises the home map of MainActivity under Robolectric, reaching the map through the fragment
 * tagged homeMap and the ShadowSupportMapFragment and ShadowGoogleMap shadows. The tests cover pod
 * pins, taking a car from a pin, the car filter, the location permission (granted or refused
 * earlier) and turning location on through the settings resolution. openHomeMap serves the first
 * two tests and returns the shadow once it has markers. The later tests use map() and markers()
 * instead, because their waits also need my-location state and camera position. Permission and
 * activity results are delivered by hand in the order the system would use.
 */
package app.di.navigation

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.test.platform.app.InstrumentationRegistry
import app.ids.ViewIds
import app.pods.PodPinMarker
import app.session.factory.CarFilter
import br.com.bramelor.feature.home.MainActivity
import br.com.bramelor.feature.usage.UsageActivity
import br.com.bramelor.run.AppTest
import br.com.bramelor.run.StubAccounts
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import mapstandin.MapStandIn.ShadowGoogleMap
import mapstandin.MapStandIn.ShadowSupportMapFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeMapTest : AppTest() {

    /** A card holder starts the app and waits for the pins of the home's map. */
    private fun openHomeMap(email: String, tel: String): Pair<MainActivity, ShadowGoogleMap> {
        // The card holder exists on the server before startApp, so the home has a member to load
        // pods for.
        StubAccounts(server).cardHolder(email, tel)
        val main = Robolectric.buildActivity(MainActivity::class.java, startApp()).setup().get()
        var map: ShadowGoogleMap? = null
        // The fragment, its map and the shadow may each be missing while the home loads, so all
        // three are looked up again on every check. The last shadow found is kept for the return.
        waitFor("the pins") {
            val fragment = main.supportFragmentManager.findFragmentByTag("homeMap") as SupportMapFragment?
            val googleMap = fragment?.let { Shadow.extract<ShadowSupportMapFragment>(it).map }
            map = googleMap?.let { Shadow.extract<ShadowGoogleMap>(it) }
            map?.markers?.isNotEmpty() == true
        }
        // map is assigned on every check and the wait only ends once it has markers, so the
        // non-null assertion holds here.
        return main to map!!
    }

    /**
     * Reads each marker's tag as a PodPinMarker and sorts the pod names, so comparisons do not
     * depend on the order the pins were added; a null name counts as empty text.
     */
    private fun ShadowGoogleMap.pinnedPods() = markers.map { (it.tag as PodPinMarker).pod.name.orEmpty() }.sorted()

    @Test
    fun podsArePinnedAndTakingACarOfOneOpensTheUsageScreen() {
        val (_, map) = openHomeMap("ivo@example.com", "11987654329")
        // With no filter set, exactly these four pod names are expected as pins.
        assertEquals(listOf("Moema", "Paulista", "Pinheiros", "Santana"), map.pinnedPods())
        // A pod with at least one available car is chosen so that the car dialog opened by the tap
        // has a car to pick.
        val pin = map.markers.first { (it.tag as PodPinMarker).pod.cars.any { car -> car.isAvailable } }
        map.tap(pin)
        val cars = ShadowDialog.getLatestDialog() as AlertDialog
        val list: ListView = cars.listView
        // The plate comes from the pod's first available car, which the test takes to be the one
        // at row 0 of the dialog's list.
        val plate = (pin.tag as PodPinMarker).pod.cars.first { it.isAvailable }.plate!!
        list.performItemClick(list.getChildAt(0), 0, 0)

        assertEquals(UsageActivity::class.java.name, nextScreen().component!!.className)
        // Taking the car is confirmed on the server: the plate is no longer available.
        assertFalse(server.isCarAvailable(plate))
    }

    @Test
    fun theCarFilterChangesWhichPodsArePinned() {
        val (main, map) = openHomeMap("joao@example.com", "11987654330")
        main.findViewById<View>(ViewIds.filterButton)!!.performClick()
        val filters = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // The filter list's rows are taken to follow CarFilter's declaration order, so the one
        // ordinal picks both the child view and the position.
        filters.performItemClick(filters.getChildAt(CarFilter.SEDAN_AUTOMATIC.ordinal), CarFilter.SEDAN_AUTOMATIC.ordinal, 0)

        // Under the sedan automatic filter Moema drops out. The same ShadowGoogleMap is read again
        // because the filter changes the markers on it.
        waitFor("the sedan pins") { map.pinnedPods() == listOf("Paulista", "Pinheiros", "Santana") }
    }

    /** The home's map, once the app has put it there. */
    private fun MainActivity.map(): GoogleMap? {
        // Same lookup as in openHomeMap, but without waiting; it returns null while the fragment
        // or its map is not there yet.
        val fragment = supportFragmentManager.findFragmentByTag("homeMap") as SupportMapFragment?
        return fragment?.let { Shadow.extract<ShadowSupportMapFragment>(it).map }
    }

    private fun GoogleMap.markers() = Shadow.extract<ShadowGoogleMap>(this).markers

    @Test
    fun theLocationPermissionGivenOnTheHomeCentersTheMapOnTheMember() {
        StubAccounts(server).cardHolder("kai@example.com", "11987654335")
        // The simulated position is set before the home starts, so a location exists as soon as
        // the permission is granted.
        val position = Location(LocationManager.GPS_PROVIDER).apply { latitude = -23.6010; longitude = -46.6650 }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(position)
        val main = Robolectric.buildActivity(MainActivity::class.java, startApp()).setup().get()
        // The home asks for the permission by itself after starting, so the test waits for that
        // request rather than assuming it.
        waitFor("the location request") { shadowOf(main).lastRequestedPermission != null }

        val ask = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), ask.requestedPermissions.toList())
        // Fine and coarse location are both granted in the shadow before
        // onRequestPermissionsResult is called by hand, as the system would do after its dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        // The camera is checked only once my-location is on and pins exist. Its latitude must then
        // match the simulated one within 1e-6.
        waitFor("the member's position") { main.map()?.isMyLocationEnabled == true && main.map()!!.markers().isNotEmpty() }
        assertEquals(-23.6010, main.map()!!.cameraPosition.target.latitude, 1e-6)
    }

    @Test
    fun aLocationPermissionRefusedBeforeLeadsToTheAppSettingsAndThePodsArePinnedAnyway() {
        StubAccounts(server).cardHolder("ana@example.com", "11987654336")
        // Marking the rationale as due makes the home show its settings dialog instead of asking
        // for the permission again.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        val main = Robolectric.buildActivity(MainActivity::class.java, startApp()).setup().get()
        waitFor("the settings dialog") { ShadowDialog.getLatestDialog() is android.app.AlertDialog }

        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val settings = nextScreen()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
        // The pins still load without the permission, and my-location stays off.
        waitFor("the pins") { main.map()?.markers()?.isNotEmpty() == true }
        assertFalse(main.map()!!.isMyLocationEnabled)
    }

    @Test
    fun withTheLocationOffTheSettingsDialogIsOfferedAndTurningItOnCentersTheMap() {
        StubAccounts(server).cardHolder("bia@example.com", "11987654337")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = -23.5610; longitude = -46.6560 })
        // The permission is granted but location is off, so the home starts a settings resolution
        // through an intent sender.
        shadowOf(locationManager).setLocationEnabled(false)
        val main = Robolectric.buildActivity(MainActivity::class.java, startApp()).setup().get()

        waitFor("the location settings") { shadowOf(main).lastIntentSenderRequest != null }
        // the dialog pauses the home until the member answers it
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main)
        shadowOf(locationManager).setLocationEnabled(true)
        // RESULT_OK is delivered, with location now on, under the request code of the intent
        // sender the home started.
        shadowOf(main).callOnActivityResult(shadowOf(main).lastIntentSenderRequest.requestCode, Activity.RESULT_OK, null)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main)
        waitFor("the member's position") { main.map()?.isMyLocationEnabled == true }
        assertEquals(-23.5610, main.map()!!.cameraPosition.target.latitude, 1e-6)
    }
}
