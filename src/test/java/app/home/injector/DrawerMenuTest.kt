package app.home.injector

import br.com.bramelor.R
import br.com.bramelor.feature.account.AccountActivity
import br.com.bramelor.feature.home.MainActivity
import br.com.bramelor.feature.splash.SplashScreenActivity
import br.com.bramelor.run.AppTest
import br.com.bramelor.run.StubAccounts
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DrawerMenuTest : AppTest() {

    @Test
    fun theAboutItemOpensTheAboutPage() {
        StubAccounts(server).signedIn("gil@example.com", "11987654327")
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        val main = Robolectric.buildActivity(MainActivity::class.java, nextScreen()).setup().get()
        main.findViewById<NavigationView>(R.id.navigationView)!!.menu.performIdentifierAction(R.id.about, 0)

        val about = nextScreen()
        assertEquals(AccountActivity::class.java.name, about.component!!.className)
        assertTrue(about.getSerializableExtra(AccountActivity.EXTRA_ROUTE) is AccountActivity.AccountRoute.AboutRoute)
    }
}
