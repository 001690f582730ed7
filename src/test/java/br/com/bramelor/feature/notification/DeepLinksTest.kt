/*
 * Checks how links in the app's own scheme reach its activities. Each link must resolve to the
 * screen its intent filter names. A car link or a car-available notice started on the home must
 * take that car, and the notice's pending car action must be used up. Pods are read from the stub
 * server with the member's own API, so the links carry a real pod id and plate. Results are
 * checked by the next activity started and by the server's car availability.
 */
package br.com.bramelor.feature.notification

import android.content.Intent
import android.net.Uri
import app.deeplink2.DeepLinkRouter
import br.com.bramelor.data.PodSearchQuery
import br.com.bramelor.data.PodSearchRequest
import br.com.bramelor.feature.account.AccountActivity
import br.com.bramelor.feature.account.change.AccountChangeActivity
import br.com.bramelor.feature.account.coupon.CouponsActivity
import br.com.bramelor.feature.account.password.ChangePasswordActivity
import br.com.bramelor.feature.home.MainActivity
import br.com.bramelor.feature.registration.RegistrationActivity
import br.com.bramelor.feature.usage.UsageActivity
import br.com.bramelor.run.AppTest
import br.com.bramelor.run.StubAccounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app's links (bramelor://...), as the system hands them to the app's screens. */
@RunWith(RobolectricTestRunner::class)
class DeepLinksTest : AppTest() {

    /**
     * Builds an ACTION_VIEW intent for a URI, like the one the system passes when a link is
     * opened.
     */
    private fun link(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    @Test
    fun eachLinkTheCodeKnowsOpensItsScreen() {
        mapOf(
            "bramelor://invoices" to AccountActivity::class.java,
            "bramelor://coupons/BEMVINDO" to CouponsActivity::class.java,
            "bramelor://change_password" to ChangePasswordActivity::class.java,
            "bramelor://register/sms/1234" to RegistrationActivity::class.java,
            "bramelor://account/7/email/1234" to AccountChangeActivity::class.java,
            "bramelor://podId/1/carPlate/ABC1D23" to MainActivity::class.java
        ).forEach { (uri, screen) ->
            assertEquals(uri, screen.name, app.packageManager.resolveActivity(link(uri), 0)?.activityInfo?.name)
        }
    }

    @Test
    fun aCarLinkTakesThatCarForACardHolder() {
        val accounts = StubAccounts(server)
        accounts.cardHolder("teo@example.com", "11987654372")
        // Ten pods from offset zero with no query terms are listed. The last pod with an available
        // car is used, along with its last available car.
        val pods = accounts.api.listPodsAuthenticated(PodSearchRequest(10, 0, PodSearchQuery(emptyMap()))).blockingFirst().body()!!
        val pod = pods.hits.hits.map { it.source }.last { pod -> pod.cars.any { it.isAvailable } }
        val car = pod.cars.last { it.isAvailable }

        val home = link("bramelor://podId/${pod.id}/carPlate/${car.plate}")
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(home, 0)!!.activityInfo.name)
        // The resolved class is set on the intent, so the home is built from the same link the
        // system would deliver.
        Robolectric.buildActivity(MainActivity::class.java, home.setClassName(app, MainActivity::class.java.name)).setup()

        assertEquals(UsageActivity::class.java.name, nextScreen().component!!.className)
        assertFalse(server.isCarAvailable(car.plate))
    }

    @Test
    fun aCarAvailableNoticeTakesThatCarOnce() {
        val accounts = StubAccounts(server)
        accounts.cardHolder("vito@example.com", "11987654392")
        val pods = accounts.api.listPodsAuthenticated(PodSearchRequest(10, 0, PodSearchQuery(emptyMap()))).blockingFirst().body()!!
        val pod = pods.hits.hits.map { it.source }.first { pod -> pod.cars.any { it.isAvailable } }
        val car = pod.cars.first { it.isAvailable }

        // createIntent turns the notice's data map into an intent; actionArg carries the pod id
        // and the plate, joined by a slash.
        val notice = DeepLinkRouter.createIntent(app, mapOf("action" to Action.MAP.name, "actionArg" to "${pod.id}/${car.plate}"))
        val main = Robolectric.buildActivity(MainActivity::class.java, notice).setup().get()

        assertEquals(UsageActivity::class.java.name, nextScreen().component!!.className)
        assertFalse(server.isCarAvailable(car.plate))
        // nothing is left for the home to take again the next time it shows the pods
        assertNull(main.deepLinkHandler.pollCarAction())
    }
}
