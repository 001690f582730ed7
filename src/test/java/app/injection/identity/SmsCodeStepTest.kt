/*
 * Robolectric tests of the registration's SMS code step. The code arrives either through an SMS
 * Retriever broadcast, or typed in after a wrong try and a resend. Either way, the next screen
 * must be the driving licence step.
 */
package app.injection.identity

import android.content.Intent
import android.widget.TextView
import app.ids.ViewIds
import br.com.bramelor.R
import br.com.bramelor.run.RegistrationTest
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The registration's SMS code step, reached from the launcher through the steps before it. */
@RunWith(RobolectricTestRunner::class)
class SmsCodeStepTest : RegistrationTest() {

    @Test
    fun theSmsRetrieverFillsTheCodeAndItLeadsToTheDrivingLicence() {
        val registration = openSmsStep("Paula Reis", "paula@example.com", "11987654342")
        // Play services hands on the verification SMS that reached the phone
        app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, server.messagesSentTo("11987654342").last()))

        // The instructionsOpen view appearing is the sign that the driving licence step is
        // showing.
        waitFor("the driving licence step") { registration.findViewById<TextView>(ViewIds.instructionsOpen) != null }
    }

    @Test
    fun aWrongCodeHasItsMessageAndTheResentOneIsTaken() {
        val registration = openSmsStep("Rui Alves", "rui@example.com", "11987654343")
        // sendWrongCode is given the code actually sent and returns the message shown for a wrong
        // one, which must be bad_code_sms.
        assertEquals(registration.getString(R.string.bad_code_sms),
            registration.sendWrongCode(R.id.smsCode, server.lastCodeSentTo("11987654343")!!))

        registration.findViewById<TextView>(R.id.resend)!!.performClick()
        // The resend counts once the server has sent a second message to the number.
        waitFor("the new code") { server.messagesSentTo("11987654343").size == 2 }
        // The newest code is typed in, so the step must accept the resent code.
        registration.findViewById<TextView>(R.id.smsCode)!!.text = server.lastCodeSentTo("11987654343")
        registration.findViewById<TextView>(R.id.next)!!.performClick()
        waitFor("the driving licence step") { registration.findViewById<TextView>(ViewIds.instructionsOpen) != null }
    }
}
