package app.registration.email

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.TextView
import br.com.bramelor.R
import br.com.bramelor.feature.login.LoginActivity
import br.com.bramelor.feature.registration.RegistrationActivity
import br.com.bramelor.run.AppTest
import br.com.bramelor.run.StubAccounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The registration's first step, from the launcher and the login screen's "create account". */
@RunWith(RobolectricTestRunner::class)
class WelcomeStepTest : AppTest() {

    private fun openWelcome(): RegistrationActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java, startApp()).setup().get()
        login.findViewById<TextView>(R.id.btnRegister)!!.performClick()
        return Robolectric.buildActivity(RegistrationActivity::class.java, nextScreen()).setup().get()
    }

    private fun RegistrationActivity.send(name: String, email: String) {
        findViewById<TextView>(R.id.fullName)!!.text = name
        findViewById<TextView>(R.id.email)!!.text = email
        findViewById<TextView>(R.id.next)!!.performClick()
    }

    @Test
    fun nameAndEmailSendTheCodeAndLeadToItsStep() {
        val registration = openWelcome()
        registration.send("Kaio Reis", "kaio@example.com")

        waitFor("the e-mail code step") { registration.findViewById<TextView>(R.id.emailCode) != null }
        assertNotNull(server.lastCodeSentTo("kaio@example.com"))
    }

    @Test
    fun anEmailInUseLeadsToLoginWithItFilledIn() {
        StubAccounts(server).registered("lara@example.com", "11987654334")
        val registration = openWelcome()
        registration.send("Lara Dias", "lara@example.com")

        waitFor("the dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val login = nextScreen()
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals("lara@example.com", login.getStringExtra("userEmail"))
    }

    @Test
    fun aWrongEmailCodeHasItsMessageAndTheSentOneLeadsToThePersonalData() {
        val registration = openWelcome()
        registration.send("Malu Rocha", "malu@example.com")
        waitFor("the e-mail code step") { registration.findViewById<TextView>(R.id.emailCode) != null }
        val sent = server.lastCodeSentTo("malu@example.com")!!

        registration.findViewById<TextView>(R.id.emailCode)!!.text = if (sent == "1234") "4321" else "1234"
        registration.findViewById<TextView>(R.id.next)!!.performClick()
        waitFor("the dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val wrong = ShadowDialog.getLatestDialog()
        assertEquals(registration.getString(R.string.bad_code_email),
            wrong.findViewById<TextView>(android.R.id.message)!!.text.toString())
        wrong.dismiss()

        registration.findViewById<TextView>(R.id.emailCode)!!.text = sent
        registration.findViewById<TextView>(R.id.next)!!.performClick()
        waitFor("the personal data step") { registration.findViewById<TextView>(R.id.cellphone) != null }
    }
}
