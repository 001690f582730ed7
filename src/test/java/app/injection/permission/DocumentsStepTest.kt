package app.injection.permission

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.ViewIds
import br.com.bramelor.R
import br.com.bramelor.data.CurrentRegisterState
import br.com.bramelor.feature.account.pendingDocs.PendingDocsActivity
import br.com.bramelor.feature.home.MainActivity
import br.com.bramelor.feature.registration.RegistrationActivity
import br.com.bramelor.run.RegistrationTest
import br.com.bramelor.run.StubAccounts
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The registration's document photos: the driving licence in the wizard, and an RG asked for again. */
@RunWith(RobolectricTestRunner::class)
class DocumentsStepTest : RegistrationTest() {

    /**
     * The uploaded document is compared byte for byte with this array, so any re-encoding of the
     * photo fails the test.
     */
    private val photo = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 1, 2, 3, 0xFF.toByte(), 0xD9.toByte())

    @Test
    fun theLicencePhotoFromTheCameraIsUploadedAndLeadsToTheSelfie() {
        // The camera is installed before the wizard opens so the photo steps can take pictures.
        installCamera()
        val registration = openSmsStep("Sara Melo", "sara@example.com", "11987654344")
        // The correct code is typed to get past the SMS step.
        registration.findViewById<TextView>(R.id.smsCode)!!.text = server.lastCodeSentTo("11987654344")
        registration.findViewById<View>(R.id.next)!!.performClick()
        waitFor("the driving licence instructions") { registration.findViewById<View>(ViewIds.instructionsOpen) != null }
        // Next on the instructions opens the licence photo step.
        registration.findViewById<View>(R.id.next)!!.performClick()
        waitFor("the licence photo step") { registration.findViewById<View>(R.id.firstPhoto) != null }

        registration.takePhoto(R.id.firstPhoto, photo)
        registration.findViewById<View>(R.id.send)!!.performClick()

        waitFor("the selfie step") { registration.findViewById<View>(R.id.selfieInstructionsFitFaceCircle) != null }
        // The driving licence is kept under the "cnh" key.
        assertArrayEquals(photo, server.documentOf("sara@example.com", "cnh"))
    }

    @Test
    fun anRgAskedForAgainIsSentFromThePendingDocumentsAndGoesToReview() {
        installCamera()
        val accounts = StubAccounts(server)
        // The account is set up, marked REGISTERED and asked for an RG again before signing in, so
        // the home shows the banner.
        accounts.registeredUpTo("yara@example.com", "11987654348", CurrentRegisterState.PAYMENT_METHOD)
        server.setAccountStatus("yara@example.com", "REGISTERED")
        server.requireDocuments("yara@example.com", "RG")
        accounts.signIn("yara@example.com")

        // the home's banner leads to the pending documents, and the RG item to its photos
        val main = Robolectric.buildActivity(MainActivity::class.java, startApp()).setup().get()
        waitFor("the pending documents banner") { main.findViewById<View>(ViewIds.pendingDocsLayout)?.isShown == true }
        main.findViewById<View>(ViewIds.pendingDocsLayout)!!.performClick()
        val pending = Robolectric.buildActivity(PendingDocsActivity::class.java, nextScreen()).setup().get()
        val list = pending.findViewById<RecyclerView>(R.id.pendingDocs)!!
        // Row 0 is the RG, the only document required.
        list.row(0).performClick()
        val registration = Robolectric.buildActivity(RegistrationActivity::class.java, nextScreen()).setup().get()
        waitFor("the RG photos") { registration.findViewById<View>(R.id.secondPhoto)?.isShown == true }

        registration.takePhoto(R.id.firstPhoto, photo)
        // The back gets the reversed bytes, so the check on rg_back proves the sides weren't
        // swapped.
        registration.takePhoto(R.id.secondPhoto, photo.reversedArray())
        registration.findViewById<View>(R.id.send)!!.performClick()

        waitFor("the review page") {
            registration.findViewById<TextView>(ViewIds.header)?.text?.toString() == registration.getString(R.string.registration_approval_pending_header)
        }
        assertArrayEquals(photo.reversedArray(), server.documentOf("yara@example.com", "rg_back"))
        // Once sent, the RG is no longer pending: the list is null or empty.
        assertTrue(accounts.api.getUser().blockingFirst().body()!!.pendingDocs.isNullOrEmpty())
    }
}
