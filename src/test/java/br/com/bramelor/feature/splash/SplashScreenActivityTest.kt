/*
 * Checks which screen the launcher sends a user to, for three server states: no account, an
 * account with a reserved car, and a signed-in account without one. launch takes the class named
 * by the splash's intent, builds that activity from the intent and idles the main looper once, so
 * its start-up runs without errors. It returns the class so each test compares one value.
 */
package br.com.bramelor.feature.splash

import android.app.Activity
import br.com.bramelor.feature.home.MainActivity
import br.com.bramelor.feature.login.LoginActivity
import br.com.bramelor.feature.usage.UsageActivity
import br.com.bramelor.run.AppTest
import br.com.bramelor.run.StubAccounts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SplashScreenActivityTest : AppTest() {

    /** Starts the launcher, waits for the screen it sends the user to and opens that screen. */
    private fun launch(): Class<*> {
        val intent = startApp()
        // asSubclass throws if the named class is not an Activity, so a wrong target fails here.
        val screen = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        Robolectric.buildActivity(screen, intent).setup()
        ShadowLooper.idleMainLooper()
        return screen
    }

    @Test
    fun aNewUserIsSentToLogin() {
        assertEquals(LoginActivity::class.java, launch())
    }

    @Test
    fun aUserWithAReservationIsSentToTheUsageScreen() {
        val accounts = StubAccounts(server)
        accounts.cardHolder("ana@example.com", "11987654321")
        // The reservation is made after the card holder is set up, so at launch the server reports
        // an active reservation.
        accounts.reserveCar()

        assertEquals(UsageActivity::class.java, launch())
    }

    @Test
    fun aUserWithoutAReservationIsSentHome() {
        StubAccounts(server).signedIn("bia@example.com", "11987654322")

        assertEquals(MainActivity::class.java, launch())
    }
}
