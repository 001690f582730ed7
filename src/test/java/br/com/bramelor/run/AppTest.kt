package br.com.bramelor.run

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.ViewIds
import br.com.bramelor.R
import br.com.bramelor.feature.common.ui.CustomEditText
import br.com.bramelor.feature.splash.SplashScreenActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

/**
 * Base of the tests that run the app from its start: a new stand-in server for each test class,
 * which the app (and its postal code lookups) is pointed at before Robolectric creates it, and
 * waits on the main looper.
 */
abstract class AppTest {

    companion object {
        lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StubServer()
            val base = server.start(0)
            System.setProperty("bramelor.api.url", base)
            System.setProperty("viacep.url", base + "viacep/")
            System.setProperty("bramelor.liveness.url", base + "liveness/")
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    protected val app = RuntimeEnvironment.getApplication()

    protected fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** Starts the app at its launcher and returns the screen the splash sends the user to. */
    protected fun startApp(): Intent {
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        return nextScreen()
    }

    /** The message of the dialog the app shows next, read and then closed. */
    protected fun closeDialog(): String {
        waitFor("the dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        return dialog.findViewById<TextView>(android.R.id.message)!!.text.toString().also { dialog.dismiss() }
    }

    /** The row a list shows at [position], once the list is laid out as on a screen. */
    protected fun RecyclerView.row(position: Int): View {
        measure(0, 0)
        layout(0, 0, 1000, 1000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The texts a view and the views inside it hold. */
    protected fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** The next screen the app starts; the system's permission dialogs are passed over. */
    protected fun nextScreen(): Intent {
        var next: Intent? = null
        waitFor("a screen") {
            shadowOf(app).nextStartedActivity?.takeIf { it.action != PackageManager.ACTION_REQUEST_PERMISSIONS }
                ?.also { next = it } != null
        }
        return next!!
    }

    /** [block] run with the stand-in server down, as with no network; it comes back on its port after. */
    protected fun withServerDown(block: () -> Unit) {
        val port = java.net.URI(server.baseUrl()).port
        server.stop()
        try {
            block()
        } finally {
            server.start(port)
        }
    }

    /** Typed as a user types: a key at a time. */
    protected fun CustomEditText.type(text: String) {
        setText("")
        text.forEach { append(it.toString()) }
    }

    /** The card form filled with a card numbered [number]. */
    protected fun Activity.fillCard(number: String) {
        findViewById<CustomEditText>(ViewIds.cardNumber)!!.type(number)
        findViewById<CustomEditText>(ViewIds.printedName)!!.setText("Vera Lima")
        findViewById<CustomEditText>(ViewIds.cardExpiredDate)!!.type("0330")
        findViewById<CustomEditText>(ViewIds.securityCode)!!.setText("737")
    }

    /** From the wizard's payment method: the member's own card, its instructions, then the card form. */
    protected fun Activity.openOwnCardForm() {
        waitFor("the payment method step") { findViewById<View>(R.id.personalCard) != null }
        findViewById<View>(R.id.personalCard)!!.performClick()
        waitFor("the card instructions") { findViewById<View>(ViewIds.next)?.isShown == true }
        findViewById<View>(ViewIds.next)!!.performClick()
        waitFor("the card form") { findViewById<View>(ViewIds.creditCardView)?.isShown == true }
    }
}
