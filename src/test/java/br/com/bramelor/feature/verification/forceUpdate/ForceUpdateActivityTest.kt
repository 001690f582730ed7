/*
 * Checks that an app older than the version the server reports is sent from home to
 * ForceUpdateActivity. That screen names both versions, and its button opens the app's store page.
 * The test follows the started intents from the splash to home, then to the update screen, then to
 * the store.
 */
package br.com.bramelor.feature.verification.forceUpdate

import android.content.Intent
import android.view.View
import android.widget.TextView
import br.com.bramelor.R
import br.com.bramelor.feature.home.MainActivity
import br.com.bramelor.run.AppTest
import br.com.bramelor.run.StubAccounts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ForceUpdateActivityTest : AppTest() {

    @Test
    fun anAppOlderThanTheStoresIsSentToTheUpdateScreenWhichOpensTheStore() {
        server.setAppVersion("4.10.0", "4.10.0")
        StubAccounts(server).signedIn("iara@example.com", "11987654374")
        Robolectric.buildActivity(MainActivity::class.java, startApp()).setup()

        // Home, not the splash, starts the update screen once it has the server's versions.
        val next = nextScreen()
        assertEquals(ForceUpdateActivity::class.java.name, next.component!!.className)
        val update = Robolectric.buildActivity(ForceUpdateActivity::class.java, next).setup().get()
        assertEquals("Para continuar usando o app, atualize-o. Sua versão é 4.0.4; a da loja é 4.10.0.",
            update.findViewById<TextView>(R.id.description)!!.text.toString())

        update.findViewById<View>(R.id.update)!!.performClick()
        val store = nextScreen()
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store link is a plain VIEW intent on the store page for the app's package id.
        assertEquals("https://play.google.com/store/apps/details?id=br.com.bramelor", store.dataString)
    }
}
