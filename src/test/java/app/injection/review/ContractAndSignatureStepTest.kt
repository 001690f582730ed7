/*
 * Checks the contract and signature steps of the registration wizard, with each test opening the
 * wizard at its saved CurrentRegisterState through openWizardAt. The contract test follows the
 * agreement's links out to the full contract and returns to the wizard through a pause-to-resume
 * cycle. It then ticks both boxes and checks that the server moved the state on to SIGNATURE. The
 * signature test draws one stroke on the pad and reads the PNG header of the stored upload.
 */
package app.injection.review

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.text.Spanned
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import br.com.bramelor.R
import br.com.bramelor.data.CurrentRegisterState
import br.com.bramelor.feature.help.about.ContractActivity
import br.com.bramelor.feature.help.about.PrivacyPolicyActivity
import br.com.bramelor.run.RegistrationTest
import br.com.bramelor.run.StubAccounts
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The registration's contract and signature, for a member who left the wizard at that step. */
@RunWith(RobolectricTestRunner::class)
class ContractAndSignatureStepTest : RegistrationTest() {

    @Test
    fun theContractIsAcceptedOnceBothBoxesAreTickedAndLeadsToTheSignature() {
        val registration = openWizardAt("tais@example.com", "11987654345", CurrentRegisterState.CONTRACT)
        waitFor("the contract") { registration.findViewById<TextView>(R.id.termContent)?.text?.isNotEmpty() == true }
        // the agreement's links open the whole contract and the privacy policy
        val agreement = registration.findViewById<TextView>(R.id.contract)!!
        // Spans are sorted by URL so that links[0] is the contract and links[1] the privacy
        // policy, whatever their order in the text.
        val links = (agreement.text as Spanned).getSpans(0, agreement.text.length, URLSpan::class.java).sortedBy { it.url }
        assertEquals(listOf("contract:Contrato de Serviço", "privacy-policy:Política de Privacidade"), links.map { it.url })
        // The privacy link is only resolved, not clicked: it must map to PrivacyPolicyActivity
        // through the manifest's intent filters.
        assertEquals(PrivacyPolicyActivity::class.java.name,
            app.packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, Uri.parse(links[1].url)), 0)!!.activityInfo.name)
        links[0].onClick(agreement)
        val link = nextScreen()
        assertEquals(ContractActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        // The link's intent is made explicit with the ContractActivity class before the activity
        // is built from it.
        val whole = Robolectric.buildActivity(ContractActivity::class.java, link.setClassName(app, ContractActivity::class.java.name)).setup().get()
        waitFor("the whole contract") { whole.findViewById<TextView>(R.id.viewContract)?.text?.isNotEmpty() == true }
        // it covered the wizard, which stopped and starts again on the way back
        InstrumentationRegistry.getInstrumentation().run {
            // These calls follow the order the system uses for an activity that was covered and
            // then comes back.
            callActivityOnPause(registration)
            callActivityOnStop(registration)
            callActivityOnRestart(registration)
            callActivityOnStart(registration)
            callActivityOnResume(registration)
        }

        val accept = registration.findViewById<View>(R.id.acceptTerms)!!
        // With only the responsibility box ticked, accept stays disabled. The click counts only
        // once the contract box is ticked as well.
        registration.findViewById<CheckBox>(R.id.checkbox_responsability)!!.isChecked = true
        assertFalse(accept.isEnabled)
        registration.findViewById<CheckBox>(R.id.checkbox_contract)!!.isChecked = true
        accept.performClick()

        waitFor("the signature step") { registration.findViewById<View>(R.id.drawingView) != null }
        // The state is read back from the server, which shows the step was saved and not just
        // shown.
        assertEquals(CurrentRegisterState.SIGNATURE,
            StubAccounts(server).api.getUser().blockingFirst().body()!!.currentRegisterState)
    }

    @Test
    fun aDrawnSignatureIsUploadedAsA500PixelPngAndLeadsToThePaymentMethod() {
        val registration = openWizardAt("ugo@example.com", "11987654346", CurrentRegisterState.SIGNATURE)
        waitFor("the signature step") { registration.findViewById<View>(R.id.drawingView)?.isShown == true }
        val pad = registration.findViewById<View>(R.id.drawingView)!!
        val now = SystemClock.uptimeMillis()
        // Three events at (10,10), (60,60) and (120,120), sharing one down time, draw a single
        // diagonal stroke from touch down to touch up.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 120f).forEach { (action, at) ->
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at, at, 0))
        }
        registration.findViewById<View>(R.id.m_btn_ok)!!.performClick()

        waitFor("the payment method step") { registration.findViewById<View>(R.id.personalCard) != null }
        val png = ByteBuffer.wrap(server.documentOf("ugo@example.com", "signature")!!)
        // Bytes 1 to 3 of a PNG file spell PNG, right after its first signature byte.
        assertEquals("PNG", String(png.array(), 1, 3))
        // ByteBuffer reads big-endian ints, as PNG stores them. After the 8-byte signature come
        // the IHDR chunk's 4-byte length and 4-byte type, which puts the width at offset 16 and
        // the height at offset 20, both expected to be 500.
        assertEquals(500 to 500, png.getInt(16) to png.getInt(20))
    }
}
