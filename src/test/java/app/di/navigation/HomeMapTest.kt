package app.di.navigation

import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import app.ids.ViewIds
import app.pods.PodPinMarker
import app.session.factory.CarFilter
import br.com.bramelor.feature.home.MainActivity
import br.com.bramelor.feature.usage.UsageActivity
import br.com.bramelor.run.AppTest
import br.com.bramelor.run.StubAccounts
import com.google.android.gms.maps.SupportMapFragment
import mapstandin.MapStandIn.ShadowGoogleMap
import mapstandin.MapStandIn.ShadowSupportMapFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeMapTest : AppTest() {

    /** A card holder starts the app and waits for the pins of the home's map. */
    private fun openHomeMap(email: String, tel: String): Pair<MainActivity, ShadowGoogleMap> {
        StubAccounts(server).cardHolder(email, tel)
        val main = Robolectric.buildActivity(MainActivity::class.java, startApp()).setup().get()
        var map: ShadowGoogleMap? = null
        waitFor("the pins") {
            val fragment = main.supportFragmentManager.findFragmentByTag("homeMap") as SupportMapFragment?
            val googleMap = fragment?.let { Shadow.extract<ShadowSupportMapFragment>(it).map }
            map = googleMap?.let { Shadow.extract<ShadowGoogleMap>(it) }
            map?.markers?.isNotEmpty() == true
        }
        return main to map!!
    }

    private fun ShadowGoogleMap.pinnedPods() = markers.map { (it.tag as PodPinMarker).pod.name.orEmpty() }.sorted()

    @Test
    fun podsArePinnedAndTakingACarOfOneOpensTheUsageScreen() {
        val (_, map) = openHomeMap("ivo@example.com", "11987654329")
        assertEquals(listOf("Moema", "Paulista", "Pinheiros", "Santana"), map.pinnedPods())
        val pin = map.markers.first { (it.tag as PodPinMarker).pod.cars.any { car -> car.isAvailable } }
        map.tap(pin)
        val cars = ShadowDialog.getLatestDialog() as AlertDialog
        val list: ListView = cars.listView
        val plate = (pin.tag as PodPinMarker).pod.cars.first { it.isAvailable }.plate!!
        list.performItemClick(list.getChildAt(0), 0, 0)

        assertEquals(UsageActivity::class.java.name, nextScreen().component!!.className)
        assertFalse(server.isCarAvailable(plate))
    }

    @Test
    fun theCarFilterChangesWhichPodsArePinned() {
        val (main, map) = openHomeMap("joao@example.com", "11987654330")
        main.findViewById<View>(ViewIds.filterButton)!!.performClick()
        val filters = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        filters.performItemClick(filters.getChildAt(CarFilter.SEDAN_AUTOMATIC.ordinal), CarFilter.SEDAN_AUTOMATIC.ordinal, 0)

        waitFor("the sedan pins") { map.pinnedPods() == listOf("Paulista", "Pinheiros", "Santana") }
    }
}
