/*
 * Exercises the registration's first step as opened by openWelcome: name and e-mail submission,
 * the e-mail code with its resend countdown, the location service chain, and Facebook sign-in.
 * Each test reads what the server sent or kept through server and StubAccounts. It moves on
 * through the intents the app starts, taken from Robolectric's started-activity and
 * started-service queues.
 */
package app.registration.email

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import app.ids.ViewIds
import br.com.bramelor.R
import br.com.bramelor.feature.common.location.LocationService
import br.com.bramelor.feature.common.location.LocationUpdateIntentService
import br.com.bramelor.feature.login.LoginActivity
import br.com.bramelor.feature.registration.RegistrationActivity
import br.com.bramelor.run.RegistrationTest
import br.com.bramelor.run.StubAccounts
import com.facebook.login.FacebookSignInStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The registration's first step, from the launcher and the login screen's "create account". */
@RunWith(RobolectricTestRunner::class)
class WelcomeStepTest : RegistrationTest() {

    @Test
    fun nameAndEmailSendTheCodeAndLeadToItsStep() {
        val registration = openWelcome()
        registration.send("Kaio Reis", "kaio@example.com")

        waitFor("the e-mail code step") { registration.findViewById<TextView>(R.id.emailCode) != null }
        assertNotNull(server.lastCodeSentTo("kaio@example.com"))
    }

    @Test
    fun anEmailInUseLeadsToLoginWithItFilledIn() {
        // The account exists before the welcome screen opens, so the e-mail sent is already in
        // use.
        StubAccounts(server).registered("lara@example.com", "11987654334")
        val registration = openWelcome()
        registration.send("Lara Dias", "lara@example.com")

        waitFor("the dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val login = nextScreen()
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // Login receives the e-mail as the userEmail extra.
        assertEquals("lara@example.com", login.getStringExtra("userEmail"))
    }

    @Test
    fun aWrongEmailCodeHasItsMessageAndTheResentOneLeadsToThePersonalData() {
        val registration = openWelcome()
        registration.send("Malu Rocha", "malu@example.com")
        waitFor("the e-mail code step") { registration.findViewById<TextView>(R.id.emailCode) != null }
        val sent = server.lastCodeSentTo("malu@example.com")!!

        // The real code is passed to sendWrongCode, and its return value is compared with the
        // bad-code message.
        assertEquals(registration.getString(R.string.bad_code_email), registration.sendWrongCode(R.id.emailCode, sent))

        // resend is locked while its countdown runs, and a new code is sent
        val resend = registration.findViewById<TextView>(R.id.resend)!!
        resend.performClick()
        // Resend is disabled as soon as it is clicked.
        assertFalse(resend.isEnabled)
        // Two messages are expected: the first code and the resent one.
        waitFor("the new code") { server.messagesSentTo("malu@example.com").size == 2 }
        waitFor("the countdown") { resend.text.toString() == "59s" }
        // The code entered is the last one sent, not the first.
        registration.findViewById<TextView>(R.id.emailCode)!!.text = server.lastCodeSentTo("malu@example.com")
        registration.findViewById<TextView>(R.id.next)!!.performClick()
        waitFor("the personal data step") { registration.findViewById<TextView>(R.id.cellphone) != null }
    }

    @Test
    fun theRegistrationFollowsTheMembersPositionThroughTheLocationService() {
        // Permissions are granted and a GPS fix is simulated before the screen opens, so the
        // services started with it can read a position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val position = Location(LocationManager.GPS_PROVIDER).apply { latitude = -23.5870; longitude = -46.6820 }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(position)
        val registration = openWelcome()

        // The system runs the services the app starts: the location service, then the one its fixes come through.
        val location = nextService()
        assertEquals(LocationService::class.java.name, location.component!!.className)
        // startCommand takes flags 0 and a start id, which is 1 here and 2 for the second service.
        Robolectric.buildService(LocationService::class.java, location).create().startCommand(0, 1)
        Robolectric.buildService(LocationUpdateIntentService::class.java, nextService()).create().startCommand(0, 2)
        // The presenter's current location reaching the simulated latitude shows the fix went
        // through both services.
        waitFor("the position") { registration.registrationLocationPresenter.currentLocation?.latitude == -23.5870 }
    }

    private fun nextService(): Intent {
        var started: Intent? = null
        // nextStartedService removes the intent from its queue, so also keeps it before the null
        // check, because the lambda's value is only a boolean.
        waitFor("a service") { shadowOf(app).nextStartedService?.also { started = it } != null }
        return started!!
    }

    @Test
    fun aFacebookSignInFillsTheNameAndEmailFromTheProfile() {
        // The profile is registered under id 2001, the same id signIn answers with below.
        FacebookSignInStandIn.profile("2001", "Caio Braga", "caio@example.com")
        val registration = openWelcome()
        registration.findViewById<View>(ViewIds.facebookLoginButton)!!.performClick()
        // The Facebook button starts an activity for result, and that intent is answered with
        // RESULT_OK and the signed-in data.
        val dialog = shadowOf(registration).nextStartedActivityForResult
        shadowOf(registration).receiveResult(dialog.intent, Activity.RESULT_OK, FacebookSignInStandIn.signIn(dialog.intent, "2001"))

        waitFor("the profile") { registration.findViewById<TextView>(R.id.email)!!.text.toString() == "caio@example.com" }
        assertEquals("Caio Braga", registration.findViewById<TextView>(R.id.fullName)!!.text.toString())
    }
}
