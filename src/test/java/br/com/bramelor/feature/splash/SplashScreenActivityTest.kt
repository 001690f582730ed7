package br.com.bramelor.feature.splash

import android.app.Activity
import br.com.bramelor.feature.home.MainActivity
import br.com.bramelor.feature.login.LoginActivity
import br.com.bramelor.feature.usage.UsageActivity
import br.com.bramelor.run.StubAccounts
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class SplashScreenActivityTest {

    companion object {
        private val server = StubServer()

        @BeforeClass @JvmStatic
        fun startServer() {
            System.setProperty("bramelor.api.url", server.start(0))
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    /** Starts the launcher, waits for the screen it sends the user to and opens that screen. */
    private fun launch(): Class<*> {
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            app.nextStartedActivity?.let { intent ->
                val screen = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                Robolectric.buildActivity(screen, intent).setup()
                ShadowLooper.idleMainLooper()
                return screen
            }
            Thread.sleep(20)
        }
        throw AssertionError("the splash screen opened no screen")
    }

    @Test
    fun aNewUserIsSentToLogin() {
        assertEquals(LoginActivity::class.java, launch())
    }

    @Test
    fun aUserWithAReservationIsSentToTheUsageScreen() {
        val accounts = StubAccounts(server)
        accounts.signedIn("ana@example.com", "11987654321")
        accounts.reserveCar("ana@example.com")

        assertEquals(UsageActivity::class.java, launch())
    }

    @Test
    fun aUserWithoutAReservationIsSentHome() {
        StubAccounts(server).signedIn("bia@example.com", "11987654322")

        assertEquals(MainActivity::class.java, launch())
    }
}
