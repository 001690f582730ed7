/*
 * Runs the login screen from the app's launcher against accounts prepared on the StubServer. It
 * covers password sign-in, the messages for an empty and a wrong password, the forgotten-password
 * dialog and Facebook sign-in. openLogin first checks that the splash sends a new user to
 * LoginActivity, then builds that screen from the splash's intent. dialogText can skip a dialog
 * that is already open, so two dialogs in a row on one screen can be told apart. Results are read
 * from the next started screen, the application's session user and what the server recorded.
 */
package br.com.bramelor.feature.login

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import app.ids.ViewIds
import br.com.bramelor.R
import br.com.bramelor.application.BaseApplication
import br.com.bramelor.data.FacebookCredentials
import br.com.bramelor.feature.home.MainActivity
import br.com.bramelor.run.AppTest
import br.com.bramelor.run.StubAccounts
import com.facebook.login.FacebookSignInStandIn
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : AppTest() {

    /** From the launcher to the login screen, as a new user starts the app. */
    private fun openLogin(): LoginActivity {
        val next = startApp()
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // The screen is built from the intent the splash started, so any extras it carries reach
        // LoginActivity.
        return Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
    }

    /**
     * The !! makes the test fail at once if the layout has no view with that id.
     */
    private fun LoginActivity.view(id: Int): TextView = findViewById(id)!!

    private fun LoginActivity.type(id: Int, text: String) = view(id).setText(text)

    /** The message of the dialog shown next; [before] is a dialog that was already there. */
    private fun dialogText(before: Dialog? = null): String {
        // getLatestDialog keeps returning the earlier dialog until a new one shows, so without the
        // comparison a second wait would pass at once and read the old message.
        waitFor("a dialog") { ShadowDialog.getLatestDialog().let { it != before && it?.isShowing == true } }
        return ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    @Test
    fun signingInSavesTheSessionRegistersThePushTokenAndGoesHome() {
        StubAccounts(server).registered("ana@example.com", "11987654321", "segredo1")
        val login = openLogin()
        login.type(R.id.email, "ana@example.com")
        login.type(R.id.password, "segredo1")
        login.view(R.id.btnLogin).performClick()

        assertEquals(MainActivity::class.java.name, nextScreen().component!!.className)
        assertEquals("ana@example.com", BaseApplication.instance.userSessionManager.user?.email)
        // The device token is on the server under this address, so signing in also sent the push
        // token.
        assertNotNull(server.deviceTokenOf("ana@example.com"))
    }

    @Test
    fun aWrongPasswordAndAnEmptyPasswordEachHaveTheirMessage() {
        StubAccounts(server).registered("bia@example.com", "11987654322", "segredo1")
        val login = openLogin()
        login.type(R.id.email, "bia@example.com")
        // Only the email is typed, so the password field is empty.
        login.view(R.id.btnLogin).performClick()
        val required = dialogText()
        assertEquals(login.getString(R.string.login_fields_required), required)

        login.type(R.id.password, "errada12")
        login.view(R.id.btnLogin).performClick()
        // The first dialog is passed as before, so this waits for the new dialog rather than
        // rereading the required-fields message.
        assertEquals(login.getString(R.string.login_invalid_credentials), dialogText(ShadowDialog.getLatestDialog()))
        // No session user is kept after the failed attempt.
        assertEquals(null, BaseApplication.instance.userSessionManager.user)
    }

    @Test
    fun aForgottenPasswordIsResetForTheEmailTypedInTheDialog() {
        StubAccounts(server).registered("caio@example.com", "11987654323", "segredo1")
        val login = openLogin()
        login.type(R.id.email, "caio@example.com")
        login.view(R.id.forgotPassword).performClick()
        waitFor("the dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The positive button is pressed without typing in the dialog, so the reset goes to the
        // address already typed on the form.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertEquals(login.getString(R.string.login_password_reset_sent), dialogText(dialog))
        // The server keeps each message sent to an address; the last one for this account must
        // contain the new-password text.
        assertTrue(server.messagesSentTo("caio@example.com").last().contains("nova senha"))
    }

    @Test
    fun facebookSignInOfALinkedAccountSavesItsSessionAndGoesHome() {
        val accounts = StubAccounts(server)
        accounts.signedIn("dani@example.com", "11987654324")
        // Links Facebook id 1001 to the signed-in account on the server, so that id signs in as
        // this member later.
        accounts.api.associateFacebook(FacebookCredentials(FacebookSignInStandIn.tokenFor("1001"))).blockingFirst()
        val session = BaseApplication.instance.userSessionManager
        // The user is cleared on another thread and waited for with get(), so the login screen
        // starts with no session while the account stays linked on the server.
        Executors.newSingleThreadExecutor().submit { session.user = null }.get()

        val login = openLogin()
        login.findViewById<View>(ViewIds.facebookLoginButton)!!.performClick()
        // The Facebook button starts an activity for a result; the next line checks that the same
        // intent is also the application's next started activity.
        val dialog = shadowOf(login).nextStartedActivityForResult
        assertEquals(dialog.intent, shadowOf(app).nextStartedActivity)
        shadowOf(login).receiveResult(dialog.intent, Activity.RESULT_OK, FacebookSignInStandIn.signIn(dialog.intent, "1001"))

        assertEquals(MainActivity::class.java.name, nextScreen().component!!.className)
        assertEquals("dani@example.com", session.user?.email)
    }
}
