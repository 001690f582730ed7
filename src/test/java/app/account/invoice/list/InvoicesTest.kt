/*
 * Drives the invoice screens of the account activity against a stub server that StubAccounts fills
 * with members, cards and an unpaid ride before the app starts. Each test builds its activities
 * with Robolectric from the intents the app launches: first the home from startApp, then the
 * account activity from the intent nextScreen returns after a drawer tap. The two payment tests
 * share openTheOnlyInvoice, which lists the invoices, taps the single row and waits for the pay
 * button. Their results are checked both on screen and by asking the server through the same API
 * object the stub uses. The last test builds the account activity inside withServerDown and waits
 * for its loading state to end.
 */
package app.account.invoice.list

import android.view.View
import android.widget.LinearLayout
import android.widget.RatingBar
import androidx.recyclerview.widget.RecyclerView
import app.ids.ViewIds
import app.invoice.detail.InvoiceDetailItemView
import app.invoice.detail.PaidCardInvoiceView
import br.com.bramelor.R
import br.com.bramelor.feature.account.AccountActivity
import br.com.bramelor.feature.home.MainActivity
import br.com.bramelor.run.AppTest
import br.com.bramelor.run.StubAccounts
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.material.navigation.NavigationView
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The member's invoices, from the drawer: the list, an invoice and its payment. */
@RunWith(RobolectricTestRunner::class)
class InvoicesTest : AppTest() {

    @Test
    fun anUnpaidRideIsListedPaidWithTheMainCardAndRated() {
        // Accounts, cards and the ride are set up on the server first and the sign-in comes last,
        // so the home opened later already has them to load.
        val accounts = StubAccounts(server)
        accounts.cardHolder("nara@example.com", "11987654356", "4012888888881881")
        accounts.unpaidRide("4012888888881881")
        // a second card, made the main one, pays it
        accounts.addCard("5555555555554444")
        // last() takes the card just added, which relies on the server listing it after the first
        // card.
        val second = accounts.api.getCardList(false).blockingFirst().body()!!.cards.last()
        // blockingFirst makes the main-card change finish before the sign-in, so the payment below
        // is made with this second card rather than the one given to unpaidRide.
        accounts.api.updateMainCard(second.id!!, second).blockingFirst()
        accounts.signIn("nara@example.com")

        val account = openTheOnlyInvoice()
        account.findViewById<View>(ViewIds.btnPayment)!!.performClick()
        // The toast is the sign the test waits on that the payment call has returned; its text is
        // then checked to be the success message and not an error.
        waitFor("the payment") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(account.getString(R.string.invoice_paid_success), ShadowToast.getTextOfLatestToast())
        // The payment is checked on the server too; compareTo is used rather than equals because
        // BigDecimal equals also compares scale, so 0.00 would not equal ZERO.
        val invoice = accounts.api.getInvoices(0, 20).blockingGet().body()!!.invoices.single()
        assertEquals(0, BigDecimal.ZERO.compareTo(invoice.amountPending))
        // its rows: the charged items, the total, then the payment with its card
        val rows = account.findViewById<LinearLayout>(ViewIds.invoiceItems)!!
        // After payment three rows are expected: two item views and the paid-card view. Waiting on
        // the count lets the rows be rebuilt before they are read.
        waitFor("the payment row") { rows.childCount == 3 }
        // The first title is literal text from the ride's charge, and the second comes from the
        // app's own string resource.
        assertEquals(listOf("Tempo de uso", account.getString(R.string.txt_total)),
            (0..1).map { (rows.getChildAt(it) as InvoiceDetailItemView).getTitleView().text.toString() })
        assertTrue(rows.getChildAt(2) is PaidCardInvoiceView)

        // the ride is rated from its invoice
        account.findViewById<RatingBar>(ViewIds.ratingBar)!!.rating = 4f
        account.findViewById<View>(ViewIds.send)!!.performClick()
        // The rating is sent asynchronously, so the condition re-reads the invoice detail from the
        // server until its ride rating is 4. A null anywhere along the chain just keeps the wait
        // going.
        waitFor("the rating") { accounts.api.getInvoiceDetail(invoice.id.toString()).blockingFirst().body()!!.ride?.rating?.rating == 4f }
    }

    @Test
    fun googlePayPaysAnOpenInvoiceOnlyWithTheWalletsToken() {
        val accounts = StubAccounts(server)
        accounts.cardHolder("otto@example.com", "11987654357", "4000056655665556")
        accounts.unpaidRide("4000056655665556")
        accounts.signIn("otto@example.com")
        val account = openTheOnlyInvoice()
        val googlePay = account.findViewById<View>(ViewIds.payWithGoogleButton)!!
        // The wallet button must already be showing for this open invoice before it is pressed.
        assertTrue(googlePay.isShown)

        // no payment service behind the wallet: its error is shown and the invoice stays open
        googlePay.performClick()
        // With no test answers set on the wallet, the app shows an error that closeDialog
        // dismisses. The invoice is then read to prove no payment went through.
        closeDialog()
        val open = accounts.api.getInvoices(0, 20).blockingGet().body()!!.invoices.single()
        assertTrue(open.amountPending > BigDecimal.ZERO)

        // Test answers are set on PaymentsClient only for this click. The finally block resets
        // them so that a failed wait does not leave them in place for later tests.
        PaymentsClient.setTestAnswers(true, "wallet-token-of-otto")
        try {
            googlePay.performClick()
            waitFor("the payment") { ShadowToast.getTextOfLatestToast() != null }
        } finally {
            PaymentsClient.resetTestAnswers()
        }
        assertEquals(account.getString(R.string.invoice_paid_success), ShadowToast.getTextOfLatestToast())
        val paid = accounts.api.getInvoices(0, 20).blockingGet().body()!!.invoices.single()
        // The pending amount reaches zero only after this second click, which ties the payment to
        // the wallet's answer.
        assertEquals(0, BigDecimal.ZERO.compareTo(paid.amountPending))
    }

    @Test
    fun invoicesThatCannotBeLoadedEndTheirLoading() {
        StubAccounts(server).cardHolder("olga@example.com", "11987654391")
        // The drawer tap needs a home built from startApp. Its resulting intent is kept so that
        // the account activity can be built afterwards with the server down.
        val main = Robolectric.buildActivity(MainActivity::class.java, startApp()).setup().get()
        main.findViewById<NavigationView>(R.id.navigationView)!!.menu.performIdentifierAction(R.id.invoices, 0)
        val screen = nextScreen()
        // Only the account activity's own load runs with the server down. Waiting for
        // historyLoadingState to become GONE means a failed load must still hide the loading view.
        withServerDown {
            val account = Robolectric.buildActivity(AccountActivity::class.java, screen).setup().get()
            waitFor("the loading ended") { account.findViewById<View>(R.id.historyLoadingState)?.visibility == View.GONE }
        }
    }

    /** From the drawer of the signed-in member's home: the invoices, then a tap on the one listed. */
    private fun openTheOnlyInvoice(): AccountActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, startApp()).setup().get()
        main.findViewById<NavigationView>(R.id.navigationView)!!.menu.performIdentifierAction(R.id.invoices, 0)
        val account = Robolectric.buildActivity(AccountActivity::class.java, nextScreen()).setup().get()
        val list = account.findViewById<RecyclerView>(R.id.listInvoiceHistory)!!
        // The list fills asynchronously; exactly one item is expected because each test creates a
        // single unpaid ride.
        waitFor("the invoices") { list.adapter?.itemCount == 1 }
        list.row(0).performClick()
        // The detail is taken as ready once the pay button shows, and the callers press it or its
        // neighbours next.
        waitFor("the invoice") { account.findViewById<View>(ViewIds.btnPayment)?.isShown == true }
        return account
    }
}
