/*
 * Covers the member's messages end to end against the StubServer: the inbox reached from the home
 * drawer, the settings reached from the inbox menu, and push messages handled by
 * MyFirebaseMessagingService. The settings test reads the saved switches back through the API, not
 * the screen, so it checks what reached the server. The push tests call the service's callbacks
 * directly and inspect the shadowed NotificationManager or the token recorded on the server.
 */
package br.com.bramelor.feature.notification

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import br.com.bramelor.R
import br.com.bramelor.feature.account.AccountActivity
import br.com.bramelor.feature.home.MainActivity
import br.com.bramelor.feature.notification.list.MessagesActivity
import br.com.bramelor.run.AppTest
import br.com.bramelor.run.StubAccounts
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pushservice.ShadowFirebaseInstanceId

/** The member's messages: the inbox, its settings, and the push messages the app receives. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest : AppTest() {

    @Test
    fun theInboxListsTheMessagesAndItsSettingsSaveTheSwitches() {
        val accounts = StubAccounts(server)
        accounts.signedIn("rosa@example.com", "11987654370")
        server.addNotification("rosa@example.com", "Bem-vinda", "Seu cadastro foi recebido.")
        // A signed-in member is sent home, so startApp's intent builds MainActivity.
        val main = Robolectric.buildActivity(MainActivity::class.java, startApp()).setup().get()
        // Choosing the notifications item in the drawer menu starts the inbox, picked up below as
        // the next screen.
        main.findViewById<NavigationView>(R.id.navigationView)!!.menu.performIdentifierAction(R.id.notifications, 0)

        val inbox = Robolectric.buildActivity(MessagesActivity::class.java, nextScreen()).setup().get()
        val list = inbox.findViewById<RecyclerView>(R.id.messageList)!!
        // the newest first, above the server's welcome
        waitFor("the messages") { list.adapter?.itemCount == 2 }
        // The first row holds the message the test added on the server.
        assertEquals("Bem-vinda", list.row(0).findViewById<TextView>(R.id.messageTitle)!!.text.toString())

        // the settings from the inbox's menu: the marketing messages turned off are saved
        shadowOf(inbox).clickMenuItem(R.id.menu_item_notification_settings)
        val settings = Robolectric.buildActivity(NotificationSettingsActivity::class.java, nextScreen()).setup().get()
        val marketing = settings.findViewById<SwitchCompat>(R.id.marketingSwitch)!!
        // The switch is clicked only after it shows the saved value; otherwise the load could
        // overwrite the click.
        waitFor("the saved preferences") { marketing.isChecked }
        marketing.performClick()
        // Saving is asynchronous, so the preferences are fetched again until marketing push reads
        // false.
        waitFor("the preferences sent") {
            accounts.api.getCommunicationPreferences().blockingGet().body()!!.allowMktPush == false
        }
        // The transactional setting is still true, so only the marketing switch changed.
        assertEquals(true, accounts.api.getCommunicationPreferences().blockingGet().body()!!.allowTransactionalPush)
    }

    @Test
    fun anInvoicePushIsShownAndItsTapOpensTheInvoices() {
        StubAccounts(server).signedIn("otavio@example.com", "11987654371")
        // The service is created by Robolectric and its callbacks are called directly, with no
        // real push delivery.
        val push = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // The bundle carries the notification part (its body) that RemoteMessage exposes, plus an
        // action entry the service reads as data.
        push.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.notification.body", "Sua fatura está disponível.")
            putString("action", "INVOICE")
        }))

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails if the service showed no notification or more than one.
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("Sua fatura está disponível.", shadowOf(shown).contentText.toString())
        // savedIntents on the content PendingIntent gives the intent a tap would start; here it
        // opens AccountActivity.
        val tap = shadowOf(shown.contentIntent).savedIntents.last()
        assertEquals(AccountActivity::class.java.name, tap.component!!.className)
    }

    @Test
    fun aTokenTheServiceReplacesIsRegisteredAgain() {
        StubAccounts(server).signedIn("vera@example.com", "11987654373")
        // Home is opened first, so the member's current token is registered before it is replaced.
        Robolectric.buildActivity(MainActivity::class.java, startApp()).setup()
        val push = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

        // The shadow issues a new token, and it is handed to the service as the replacement.
        val token = ShadowFirebaseInstanceId.refreshToken()
        push.onNewToken(token)
        // Registration happens off the test thread, so the server is polled until it holds the new
        // token.
        waitFor("the new token registered") { server.deviceTokenOf("vera@example.com") == token }
    }
}
