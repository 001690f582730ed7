/*
 * Robolectric tests of the registration's personal data step. A valid form registers the user,
 * stores the address found from the postal code and has an SMS code sent. A password confirmation
 * that doesn't match is caught on the device, and nothing is sent.
 */
package app.injection.identity

import android.widget.TextView
import br.com.bramelor.R
import br.com.bramelor.application.BaseApplication
import br.com.bramelor.run.RegistrationTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The registration's personal data step, reached from the launcher through welcome and the e-mail code. */
@RunWith(RobolectricTestRunner::class)
class PersonalDataStepTest : RegistrationTest() {

    @Test
    fun theDataRegisterTheUserWithTheLookedUpAddressAndLeadToTheSmsCode() {
        val registration = openPersonalData("Nina Prado", "nina@example.com")
        registration.fillPersonalData("11987654340")
        // the looked-up city and state are locked
        assertFalse(registration.findViewById<TextView>(R.id.city)!!.isEnabled)
        // The state comes from the postal code lookup, not from typing.
        assertEquals("SP", registration.findViewById<TextView>(R.id.state)!!.text.toString())
        registration.findViewById<TextView>(R.id.next)!!.performClick()

        // The SMS code field appearing marks that the next step has been reached.
        waitFor("the SMS code step") { registration.findViewById<TextView>(R.id.smsCode) != null }
        // The session's user now has an id given by the server and the street from the lookup.
        val user = BaseApplication.instance.userSessionManager.user!!
        assertNotNull(user.id)
        assertEquals("Avenida Paulista", user.address?.street)
        assertNotNull(server.lastCodeSentTo("11987654340"))
    }

    @Test
    fun aConfirmationUnlikeThePasswordIsRefusedBeforeAnythingIsSent() {
        val registration = openPersonalData("Otto Lima", "otto@example.com")
        registration.fillPersonalData("11987654341", confirmation = "segredo2")
        registration.findViewById<TextView>(R.id.next)!!.performClick()

        assertEquals(registration.getString(R.string.txt_passwords_dont_match), ShadowToast.getTextOfLatestToast())
        // No code went to this phone, so the check runs before any request to the server.
        assertNull(server.lastCodeSentTo("11987654341"))
    }
}
