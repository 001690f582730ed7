/*
 * Drives the nearby gas stations screen for a member with a reserved car at a simulated GPS
 * position, ending with the navigation intent a tapped station starts. The map is a Robolectric
 * shadow that appears only after the screen's asynchronous work, so the test polls for its
 * markers. It then taps one info window and reads the next started intent.
 */
package br.com.bramelor.feature.gasStations

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import br.com.bramelor.R
import br.com.bramelor.feature.usage.UsageActivity
import br.com.bramelor.run.AppTest
import br.com.bramelor.run.StubAccounts
import com.google.android.gms.maps.SupportMapFragment
import mapstandin.MapStandIn.ShadowGoogleMap
import mapstandin.MapStandIn.ShadowSupportMapFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow

@RunWith(RobolectricTestRunner::class)
class NearbyGasStationActivityTest : AppTest() {

    @Test
    fun theStationsAroundThePositionArePinnedAndOneLeadsToTheRoute() {
        val accounts = StubAccounts(server)
        accounts.cardHolder("lia@example.com", "11987654331")
        accounts.reserveCar()
        // The permissions are granted in advance so the screen can read the position without a
        // system permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val position = Location(LocationManager.GPS_PROVIDER).apply { latitude = -23.5650; longitude = -46.6520 }
        // The position is fed to LocationManager before the screen exists, so its first location
        // lookup already finds it.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(position)

        // The member on a trip opens the stations from the refuel screen.
        assertEquals(UsageActivity::class.java.name, startApp().component!!.className)
        // Once startApp has shown that the member lands on UsageActivity, the stations screen is
        // built directly.
        val stations = Robolectric.buildActivity(NearbyGasStationActivity::class.java).setup().get()

        var map: ShadowGoogleMap? = null
        waitFor("the station pins") {
            val fragment = stations.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
            // The fragment and its map are looked up again on each pass because the map stays null
            // until the fragment has created it.
            map = Shadow.extract<ShadowSupportMapFragment>(fragment).map?.let { Shadow.extract<ShadowGoogleMap>(it) }
            map?.markers?.isNotEmpty() == true
        }
        // a pin's title is the station's address
        assertEquals(4, map!!.markers.size)
        val consolacao = map!!.markers.first { it.title == "R. da Consolação, 2200, São Paulo" }
        map!!.tapInfoWindow(consolacao)
        val route: Intent = nextScreen()
        assertEquals(Intent.ACTION_VIEW, route.action)
        // The route is a google.navigation query with the station's coordinates at six decimals,
        // e.g. -23.5555 becomes -23.555500.
        assertEquals("google.navigation:q=-23.555500,-46.661000", route.dataString)
    }
}
