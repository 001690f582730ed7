package app.di.navigation

import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import app.pods.PodPinMarker
import br.com.bramelor.feature.home.MainActivity
import br.com.bramelor.feature.splash.SplashScreenActivity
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

    @Test
    fun podsArePinnedAndTakingACarOfOneOpensTheUsageScreen() {
        StubAccounts(server).cardHolder("ivo@example.com", "11987654329")
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        val main = Robolectric.buildActivity(MainActivity::class.java, nextScreen()).setup().get()

        var map: ShadowGoogleMap? = null
        waitFor("the pins") {
            val fragment = main.supportFragmentManager.findFragmentByTag("homeMap") as SupportMapFragment?
            val googleMap = fragment?.let { Shadow.extract<ShadowSupportMapFragment>(it).map }
            map = googleMap?.let { Shadow.extract<ShadowGoogleMap>(it) }
            map?.markers?.isNotEmpty() == true
        }
        val pin = map!!.markers.first { (it.tag as PodPinMarker).pod.cars.any { car -> car.isAvailable } }
        map!!.tap(pin)
        val cars = ShadowDialog.getLatestDialog() as AlertDialog
        val list: ListView = cars.listView
        val plate = (pin.tag as PodPinMarker).pod.cars.first { it.isAvailable }.plate!!
        list.performItemClick(list.getChildAt(0), 0, 0)

        assertEquals(UsageActivity::class.java.name, nextScreen().component!!.className)
        assertFalse(server.isCarAvailable(plate))
    }
}
