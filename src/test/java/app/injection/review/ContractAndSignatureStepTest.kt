package app.injection.review

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import br.com.bramelor.R
import br.com.bramelor.data.CurrentRegisterState
import br.com.bramelor.run.RegistrationTest
import br.com.bramelor.run.StubAccounts
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The registration's contract and signature, for a member who left the wizard at that step. */
@RunWith(RobolectricTestRunner::class)
class ContractAndSignatureStepTest : RegistrationTest() {

    @Test
    fun theContractIsAcceptedOnceBothBoxesAreTickedAndLeadsToTheSignature() {
        val registration = openWizardAt("tais@example.com", "11987654345", CurrentRegisterState.CONTRACT)
        waitFor("the contract") { registration.findViewById<TextView>(R.id.termContent)?.text?.isNotEmpty() == true }
        val accept = registration.findViewById<View>(R.id.acceptTerms)!!
        registration.findViewById<CheckBox>(R.id.checkbox_responsability)!!.isChecked = true
        assertFalse(accept.isEnabled)
        registration.findViewById<CheckBox>(R.id.checkbox_contract)!!.isChecked = true
        accept.performClick()

        waitFor("the signature step") { registration.findViewById<View>(R.id.drawingView) != null }
        assertEquals(CurrentRegisterState.SIGNATURE,
            StubAccounts(server).api.getUser().blockingFirst().body()!!.currentRegisterState)
    }

    @Test
    fun aDrawnSignatureIsUploadedAsA500PixelPngAndLeadsToThePaymentMethod() {
        val registration = openWizardAt("ugo@example.com", "11987654346", CurrentRegisterState.SIGNATURE)
        waitFor("the signature step") { registration.findViewById<View>(R.id.drawingView)?.isShown == true }
        val pad = registration.findViewById<View>(R.id.drawingView)!!
        val now = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 120f).forEach { (action, at) ->
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at, at, 0))
        }
        registration.findViewById<View>(R.id.m_btn_ok)!!.performClick()

        waitFor("the payment method step") { registration.findViewById<View>(R.id.personalCard) != null }
        val png = ByteBuffer.wrap(server.documentOf("ugo@example.com", "signature")!!)
        assertEquals("PNG", String(png.array(), 1, 3))
        assertEquals(500 to 500, png.getInt(16) to png.getInt(20))
    }
}
