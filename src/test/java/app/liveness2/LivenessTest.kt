/*
 * Tests the selfie step's face check without initialising the liveness SDK. One test shows the
 * selfie step recovering when the check cannot start. Another starts the SDK's verification
 * activity through LivenessManager and sees it stop at an error fragment. Two more feed
 * handleResults with built intents and read the mapped results from resultFlowable, which is
 * subscribed to before any result is handled.
 */
package app.liveness2

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.liveness.LivenessResultMapper
import br.com.bramelor.R
import br.com.bramelor.data.CurrentRegisterState
import br.com.bramelor.data.LivenessResult
import br.com.bramelor.liveness.data.LivenessResultType
import br.com.bramelor.run.RegistrationTest
import com.jalvolia.zoom.sdk.ZoomDevicePartialLivenessResult
import com.jalvolia.zoom.sdk.ZoomErrorFragment
import com.jalvolia.zoom.sdk.ZoomFaceBiometricMetrics
import com.jalvolia.zoom.sdk.ZoomVerificationActivity
import com.jalvolia.zoom.sdk.ZoomVerificationResult
import com.jalvolia.zoom.sdk.ZoomVerificationStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The face check of the registration's selfie step. The liveness SDK's licence key is a placeholder
 * and its hidden strings are not decoded, so it is never initialised here.
 */
@RunWith(RobolectricTestRunner::class)
class LivenessTest : RegistrationTest() {

    @Test
    fun theSelfieStepOffersAnotherTryWhenTheFaceCheckCannotStart() {
        val registration = openWizardAt("pia@example.com", "11987654399", CurrentRegisterState.SELFIE)
        waitFor("the selfie step") { registration.findViewById<View>(R.id.selfieInstructionsFitFaceCircle) != null }

        registration.findViewById<View>(R.id.next)!!.performClick()

        waitFor("the selfie error") {
            registration.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() ==
                registration.getString(R.string.selfie_upload_error)
        }
        // Next stays enabled, so the member can try again.
        assertTrue(registration.findViewById<View>(R.id.next)!!.isEnabled)
        // takeIf counts a started activity only if it is the verification screen, so any other
        // screen that was started does not fail this check.
        assertNull(shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == ZoomVerificationActivity::class.java.name })
        // No app token reached the server, so the check never got as far as a session.
        assertTrue(server.livenessAppTokens().isEmpty())
    }

    @Test
    fun theVerificationScreenStopsAtItsStatusGateWhileTheSdkIsNotInitialised() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LivenessManager(host).startActivity(host, LivenessManager.Customization(true, R.drawable.logo, R.color.purple))
        val started = shadowOf(host).nextStartedActivityForResult
        // The request code must be the manager's own, the same one the other tests pass to
        // handleResults.
        assertEquals(LivenessManager.requestCode, started.requestCode)

        // The verification screen is built from the exact intent the manager started.
        val zoom = Robolectric.buildActivity(ZoomVerificationActivity::class.java, started.intent).setup().get()

        waitFor("the token issue screen") { zoom.fragmentManager.findFragmentById(R.id.signupContainer) is ZoomErrorFragment }
        // texts.toString() is the failure message, so a miss lists the texts that were found.
        val texts = zoom.fragmentManager.findFragmentById(R.id.signupContainer).view!!.texts()
        assertTrue(texts.toString(), texts.contains(zoom.getString(R.string.zoom_token_issue_header)))
    }

    @Test
    fun aSessionGoesToTheLivenessServerWithTheAppTokenAndItsRefusalFallsBackToTheDevicesResult() {
        val manager = LivenessManager(app)
        // test() subscribes now, before any session is handled, so each mapped result is recorded
        // in order.
        val results = manager.resultFlowable.map(LivenessResultMapper).test()

        manager.handleResults(LivenessManager.requestCode, Activity.RESULT_OK, session(ZoomVerificationStatus.USER_PROCESSED_SUCCESSFULLY, ZoomDevicePartialLivenessResult.PARTIAL_LIVENESS_SUCCESS))
        // Waiting for the first result before the second handleResults keeps the emissions in the
        // order the destructuring below expects.
        results.awaitCount(1)
        // a session the SDK did not finish is never sent, and an undetermined device result stays so
        manager.handleResults(LivenessManager.requestCode, Activity.RESULT_OK, session(ZoomVerificationStatus.USER_CANCELLED, ZoomDevicePartialLivenessResult.LIVENESS_UNDETERMINED))
        results.awaitCount(2)

        // There is only one token: the first session was sent and the cancelled one was not.
        assertEquals(listOf("YOUR_ZOOM_LICENSE_KEY"), server.livenessAppTokens())
        val (refused, cancelled) = results.values().map { it.liveness }
        // The server's refusal leaves the device's values in place: ALIVE, PARTIAL, and the 0.8
        // score set in session.
        assertEquals(LivenessResult.ALIVE, refused.livenessResult)
        assertEquals(LivenessResultType.PARTIAL, refused.type)
        assertEquals(0.8f, refused.livenessScore)
        assertEquals(LivenessResult.LIVENESS_UNDETERMINED, cancelled.livenessResult)
    }

    @Test
    fun aVerificationScreenClosedWithoutAResultEndsTheCheckAsUndetermined() {
        val manager = LivenessManager(app)
        val results = manager.resultFlowable.map(LivenessResultMapper).test()

        // A RESULT_CANCELED with a null intent still emits exactly one result.
        manager.handleResults(LivenessManager.requestCode, Activity.RESULT_CANCELED, null)

        results.awaitCount(1)
        assertEquals(LivenessResult.LIVENESS_UNDETERMINED, results.values().single().liveness.livenessResult)
    }

    /**
     * Builds the intent a verification screen returns: a result with the given status, the device
     * result, a 0.8 score, a small facemap and a fixed session id, put under the SDK's extra key.
     */
    private fun session(status: ZoomVerificationStatus, device: ZoomDevicePartialLivenessResult): Intent {
        val metrics = ZoomFaceBiometricMetrics().apply {
            zoomFacemap = byteArrayOf(1, 2, 3)
            devicePartialLiveness = device
            devicePartialLivenessScore = 0.8f
        }
        val result = ZoomVerificationResult(status, metrics).apply { setSessionId("session-1") }
        return Intent().putExtra("zoomsdk.signup.verifyResult", result)
    }
}
