/*
 * Robolectric tests that start the app as a member set up on the test server through StubAccounts
 * and open the account popup from the navigation drawer's header. Each test drives one entry:
 * signing out, linking Facebook, or changing the password, e-mail, phone or payment cards.
 * openAccountMenu is the shared path and returns the home activity together with the popup's root
 * view. Each test checks the screens it reaches and then asks the server itself through
 * accounts.api, so a change only counts once the server holds it. waitFor polls for results that
 * arrive asynchronously.
 */
package app.account

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.ViewIds
import br.com.bramelor.R
import br.com.bramelor.application.BaseApplication
import br.com.bramelor.data.Credentials
import br.com.bramelor.feature.account.change.AccountChangeActivity
import br.com.bramelor.feature.account.password.ChangePasswordActivity
import br.com.bramelor.feature.account.payment.CreditCardActivity
import br.com.bramelor.feature.home.MainActivity
import br.com.bramelor.feature.login.LoginActivity
import br.com.bramelor.feature.registration.RegistrationActivity
import br.com.bramelor.run.AppTest
import br.com.bramelor.run.StubAccounts
import com.facebook.login.FacebookSignInStandIn
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The account menu that the drawer's header opens, from the launcher on. */
@RunWith(RobolectricTestRunner::class)
class AccountMenuTest : AppTest() {

    /**
     * A getter, so each read goes through BaseApplication.instance and sees the session manager
     * current at that moment.
     */
    private val session get() = BaseApplication.instance.userSessionManager

    /** A signed-in member starts the app, lands home and taps the drawer's header. */
    private fun openAccountMenu(): Pair<MainActivity, View> {
        // startApp yields the intent of the first screen after the launcher, which for a signed-in
        // member must be the home screen.
        val home = startApp()
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, home).setup().get()
        main.findViewById<NavigationView>(R.id.navigationView)!!.getHeaderView(0).performClick()
        // Runs the main looper's queued work, so anything the click scheduled, such as showing the
        // popup, has happened before the window list is read.
        ShadowLooper.idleMainLooper()
        // the popup's window is the last one the window manager holds
        val global = Class.forName("android.view.WindowManagerGlobal")
        // Reflection reads the window manager's private list of root views. The popup lives in its
        // own window outside the activity's view tree, so main.findViewById would not reach it.
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        return main to views.last() as View
    }

    @Test
    fun logoutClearsTheSessionAndGoesToLogin() {
        StubAccounts(server).signedIn("eva@example.com", "11987654325")
        val (_, menu) = openAccountMenu()
        // Signing out asks for confirmation, and the dialog's positive button gives it.
        menu.findViewById<View>(R.id.logout)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertEquals(LoginActivity::class.java.name, nextScreen().component!!.className)
        // Polled rather than asserted once, since the session may be cleared after the login
        // screen has been started.
        waitFor("the session to be cleared") { session.user == null }
        // A cleared token reads as an empty string, not null.
        assertEquals("", session.token)
    }

    @Test
    fun linkingFacebookLetsTheMemberSignInWithIt() {
        val accounts = StubAccounts(server)
        accounts.signedIn("fabi@example.com", "11987654326")
        val (main, menu) = openAccountMenu()
        menu.findViewById<View>(R.id.linkFacebookContainer)!!.performClick()
        // The Facebook sign-in is started for a result, and the test answers it with RESULT_OK and
        // sign-in data for the account id "2002".
        val dialog = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(dialog.intent, Activity.RESULT_OK, FacebookSignInStandIn.signIn(dialog.intent, "2002"))

        // The link shows first in the session's temporary user, read with a null-safe call because
        // that user may not be set yet.
        waitFor("the link") { session.temporaryUser?.isFacebookLinked() == true }
        // A Facebook login on the server with the token for the same id must now return this
        // member, so the link reached the server and not only the session.
        val signedIn = accounts.api.facebookLogin(
            br.com.bramelor.data.FacebookCredentials(FacebookSignInStandIn.tokenFor("2002"))).blockingFirst()
        assertEquals("fabi@example.com", signedIn.body()!!.user!!.email)
    }

    @Test
    fun changingThePasswordNeedsTheCurrentOneAndKeepsTheMemberSignedIn() {
        val accounts = StubAccounts(server)
        accounts.signedIn("gabi@example.com", "11987654350")
        val (_, menu) = openAccountMenu()
        menu.findViewById<View>(R.id.layout_password)!!.performClick()
        val screen = Robolectric.buildActivity(ChangePasswordActivity::class.java, nextScreen()).setup().get()
        val old = screen.findViewById<TextView>(R.id.oldPassword)!!
        screen.findViewById<TextView>(R.id.newPassword)!!.text = "novasenha9"

        // A wrong current password is refused with the wrong_current_password message. closeDialog
        // returns the dialog's text.
        old.text = "errada"
        screen.findViewById<View>(R.id.btn_save)!!.performClick()
        assertEquals(screen.getString(R.string.wrong_current_password), closeDialog())

        old.text = "segredo1"
        screen.findViewById<View>(R.id.btn_save)!!.performClick()
        waitFor("the confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // the session holds the new token, and the new password signs in
        assertEquals("gabi@example.com", accounts.api.getUser().blockingFirst().body()!!.email)
        // Signing in with the new password succeeds, so the server stored the change.
        assertTrue(accounts.api.login(Credentials("gabi@example.com", "novasenha9")).blockingFirst().isSuccessful)
    }

    @Test
    fun changingTheEmailTakesANewAddressThenItsCodeWithThePassword() {
        val accounts = StubAccounts(server)
        accounts.signedIn("hele@example.com", "11987654351")
        val (_, menu) = openAccountMenu()
        menu.findViewById<View>(R.id.changeEmailLayout)!!.performClick()
        val screen = Robolectric.buildActivity(AccountChangeActivity::class.java, nextScreen()).setup()
        val change = screen.get()
        waitFor("the new e-mail step") { change.findViewById<TextView>(R.id.email) != null }
        val email = change.findViewById<TextView>(R.id.email)!!

        // The member's current address is refused on the input field itself, as an error, with no
        // dialog.
        email.text = "hele@example.com"
        change.findViewById<View>(R.id.next)!!.performClick()
        assertEquals(change.getString(R.string.change_email_same_email), email.error.toString())

        email.text = "helena@example.com"
        change.findViewById<View>(R.id.next)!!.performClick()
        waitFor("the code step") { change.findViewById<TextView>(R.id.emailCode)?.isShown == true }
        // the link of the e-mail is handed to the open screen, which fills in its code
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("bramelor://account/me/email/" + server.lastCodeSentTo("helena@example.com")))
        // The app must declare AccountChangeActivity as the handler for such links, so opening one
        // lands on this screen.
        assertEquals(AccountChangeActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        // The link is delivered through newIntent to the screen that is already open, not to a new
        // instance, and that screen puts the code into emailCode.
        screen.newIntent(link)
        assertEquals(server.lastCodeSentTo("helena@example.com"), change.findViewById<TextView>(R.id.emailCode)!!.text.toString())
        val password = change.findViewById<TextView>(R.id.password)!!
        password.text = "errada"
        change.findViewById<View>(R.id.next)!!.performClick()
        // With the right code but a wrong password, the change is refused with
        // incorrect_password_new_email.
        assertEquals(change.getString(R.string.incorrect_password_new_email), closeDialog())

        password.text = "segredo1"
        change.findViewById<View>(R.id.next)!!.performClick()
        // Success finishes the screen with RESULT_OK, and then both the local session and the
        // server hold the new address.
        waitFor("the change") { change.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(change).resultCode)
        assertEquals("helena@example.com", session.temporaryUser?.email)
        assertEquals("helena@example.com", accounts.api.getUser().blockingFirst().body()!!.email)
    }

    @Test
    fun changingThePhoneRefusesOneInUseThenTakesTheCodeSentToTheNewOne() {
        val accounts = StubAccounts(server)
        // A second account already owns the number tried first.
        accounts.registered("iris@example.com", "11987654352")
        accounts.signedIn("ivan@example.com", "11987654353")
        val (_, menu) = openAccountMenu()
        menu.findViewById<View>(R.id.changePhoneLayout)!!.performClick()
        val change = Robolectric.buildActivity(AccountChangeActivity::class.java, nextScreen()).setup().get()
        waitFor("the new phone step") { change.findViewById<TextView>(R.id.phone) != null }
        val phone = change.findViewById<TextView>(R.id.phone)!!

        phone.text = "11987654352"
        change.findViewById<View>(R.id.next)!!.performClick()
        // A number that another account uses is refused with a dialog before any code step.
        assertEquals(change.getString(R.string.phone_already_exists_change_phone), closeDialog())

        phone.text = "11987654354"
        change.findViewById<View>(R.id.next)!!.performClick()
        waitFor("the code step") { change.findViewById<TextView>(R.id.phoneCode)?.isShown == true }
        // Unlike the e-mail change, the phone code is typed into the field, taken from what the
        // server sent to the new number.
        change.findViewById<TextView>(R.id.phoneCode)!!.text = server.lastCodeSentTo("11987654354")
        change.findViewById<TextView>(R.id.password)!!.text = "segredo1"
        change.findViewById<View>(R.id.next)!!.performClick()
        waitFor("the change") { change.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(change).resultCode)
        assertEquals("11987654354", accounts.api.getUser().blockingFirst().body()!!.tel)
    }

    @Test
    fun theCardsListMakesAnotherCardTheMainOneAndDeletesTheOldOne() {
        val accounts = StubAccounts(server)
        // The card holder's account already has a card, and addCard adds a second one, so the list
        // is expected to show two rows.
        accounts.cardHolder("olga@example.com", "11987654357")
        accounts.addCard("5555555555554444")
        val (_, menu) = openAccountMenu()
        menu.findViewById<View>(R.id.layout_payment)!!.performClick()
        val cards = Robolectric.buildActivity(CreditCardActivity::class.java, nextScreen()).setup().get()
        val list = cards.findViewById<RecyclerView>(R.id.cardList)!!
        waitFor("the cards") { list.adapter?.itemCount == 2 }
        // the main card can't be deleted
        assertEquals(View.INVISIBLE, list.row(0).findViewById<View>(R.id.buttonDelete)!!.visibility)

        // Tapping the row that isn't the main card offers to make it the main one, and the
        // positive button accepts.
        list.row(1).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // On the server, the card at index 1 is now marked main.
        waitFor("the new main card") { accounts.api.getCardList(false).blockingFirst().body()!!.cards[1].isMain }
        // Once the list reloads, row 0 is no longer the main card, so its delete button shows.
        waitFor("the list again") { list.row(0).findViewById<View>(R.id.buttonDelete)!!.visibility == View.VISIBLE }
        // Deleting that card is confirmed the same way, after which the server holds one card.
        list.row(0).findViewById<View>(R.id.buttonDelete)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the old card gone") { accounts.api.getCardList(false).blockingFirst().body()!!.cards.size == 1 }

        // adding a card opens the wizard at its payment method step, then the card form; the card
        // saved, the list shows it beside the other as the main one
        cards.findViewById<View>(R.id.btnAddCard)!!.performClick()
        val add = nextScreen()
        val wizard = Robolectric.buildActivity(RegistrationActivity::class.java, add).setup().get()
        wizard.openOwnCardForm()
        wizard.fillCard("4012888888881881")
        wizard.findViewById<View>(ViewIds.send)!!.performClick()
        waitFor("the card saved") { wizard.isFinishing }
        // Robolectric does not pass results between activities by itself, so the wizard's result
        // code is handed to the cards screen, which then reloads its list.
        shadowOf(cards).receiveResult(add, shadowOf(wizard).resultCode, null)
        waitFor("both cards") { list.adapter?.itemCount == 2 }
        // The rows are read as digits only, so the mask's characters drop out. They show the card
        // kept earlier and then the new one.
        assertEquals(listOf("4444", "1881"), (0..1).map { list.row(it).findViewById<TextView>(R.id.lastDigits)!!.text.toString().filter(Char::isDigit) })
        // getCardList(true) answers with a single card, the one just added.
        assertEquals("1881", accounts.api.getCardList(true).blockingFirst().body()!!.cards.single().lastDigits)
    }
}
