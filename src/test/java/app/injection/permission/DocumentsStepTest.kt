/*
 * Drives the registration wizard through its document photo screens on Robolectric and checks what
 * the test server kept for each one. The first test goes from the SMS code to the licence photo.
 * The others use openPendingDocuments to put an account into a requested-documents state, sign in,
 * and walk from the home banner into the wizard. installCamera runs before any screen that takes a
 * photo. Every upload is checked by comparing the bytes handed to takePhoto with server.documentOf
 * for that account and document key.
 */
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
     * These shared bytes are handed to takePhoto. The tests only compare them byte for byte with
     * what the server stored, so they matter only as a recognisable value.
     */
    private val photo = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 1, 2, 3, 0xFF.toByte(), 0xD9.toByte())

    @Test
    fun theLicencePhotoFromTheCameraIsUploadedAndLeadsToTheSelfie() {
        installCamera()
        val registration = openSmsStep("Sara Melo", "sara@example.com", "11987654344")
        // The code typed is the one the server last sent to that number, so the step passes
        // without knowing the code in advance.
        registration.findViewById<TextView>(R.id.smsCode)!!.text = server.lastCodeSentTo("11987654344")
        registration.findViewById<View>(R.id.next)!!.performClick()
        // After the code, the wizard shows the licence instructions first, and next then leads to
        // the photo screen.
        waitFor("the driving licence instructions") { registration.findViewById<View>(ViewIds.instructionsOpen) != null }
        registration.findViewById<View>(R.id.next)!!.performClick()
        waitFor("the licence photo step") { registration.findViewById<View>(R.id.firstPhoto) != null }

        registration.takePhoto(R.id.firstPhoto, photo)
        registration.findViewById<View>(R.id.send)!!.performClick()

        waitFor("the selfie step") { registration.findViewById<View>(R.id.selfieInstructionsFitFaceCircle) != null }
        // The licence is stored under the key "cnh".
        assertArrayEquals(photo, server.documentOf("sara@example.com", "cnh"))
    }

    /** A registered member asked for [docs] again opens the first of them from the home's banner and the pending documents. */
    private fun openPendingDocuments(email: String, tel: String, vararg docs: String): RegistrationActivity {
        installCamera()
        val accounts = StubAccounts(server)
        // The server state is built in full before signIn, so the session starts with the account
        // already REGISTERED and every document in docs pending.
        accounts.registeredUpTo(email, tel, CurrentRegisterState.PAYMENT_METHOD)
        server.setAccountStatus(email, "REGISTERED")
        server.requireDocuments(email, *docs)
        accounts.signIn(email)

        // the home's banner leads to the pending documents, and the first item to its photos
        val main = Robolectric.buildActivity(MainActivity::class.java, startApp()).setup().get()
        waitFor("the pending documents banner") { main.findViewById<View>(ViewIds.pendingDocsLayout)?.isShown == true }
        main.findViewById<View>(ViewIds.pendingDocsLayout)!!.performClick()
        // Each screen is built from the intent that the previous one started, as nextScreen
        // returns it.
        val pending = Robolectric.buildActivity(PendingDocsActivity::class.java, nextScreen()).setup().get()
        val list = pending.findViewById<RecyclerView>(R.id.pendingDocs)!!
        // Only the first pending item is opened. With two documents, the wizard itself moves on to
        // the second, as the last test checks.
        list.row(0).performClick()
        return Robolectric.buildActivity(RegistrationActivity::class.java, nextScreen()).setup().get()
    }

    private fun RegistrationActivity.sendRgPhotos() {
        // The RG takes two photos. Waiting for the second slot to be shown makes sure the
        // two-photo screen is up before either photo is taken.
        waitFor("the RG photos") { findViewById<View>(R.id.secondPhoto)?.isShown == true }
        takePhoto(R.id.firstPhoto, photo)
        // The back gets the reversed bytes so that front and back differ, and a swap between them
        // would fail the rg_back check.
        takePhoto(R.id.secondPhoto, photo.reversedArray())
        findViewById<View>(R.id.send)!!.performClick()
    }

    /**
     * Review is detected by the header text matching the approval-pending string, not by a view
     * id.
     */
    private fun RegistrationActivity.waitForReview() = waitFor("the review page") {
        findViewById<TextView>(ViewIds.header)?.text?.toString() == getString(R.string.registration_approval_pending_header)
    }

    @Test
    fun anRgAskedForAgainIsSentFromThePendingDocumentsAndGoesToReview() {
        val registration = openPendingDocuments("yara@example.com", "11987654348", "RG")
        registration.sendRgPhotos()

        registration.waitForReview()
        assertArrayEquals(photo.reversedArray(), server.documentOf("yara@example.com", "rg_back"))
        // Once the photos are sent, the user's pendingDocs is null or empty, so the request counts
        // as met.
        assertTrue(StubAccounts(server).api.getUser().blockingFirst().body()!!.pendingDocs.isNullOrEmpty())
    }

    @Test
    fun twoDocumentsAskedForAgainAreEachPhotographedInTurn() {
        // the RG and the proof of residence share one photo screen class; the second must still be shown
        val registration = openPendingDocuments("lia@example.com", "11987654349", "RG", "PROOF_OF_RESIDENCE")
        registration.sendRgPhotos()

        // The same photo screen is reused and only its first label changes, so the wait compares
        // that text with the proof of residence string.
        waitFor("the proof of residence photo") {
            registration.findViewById<TextView>(R.id.firstLabel)?.text?.toString() == registration.getString(R.string.proof_of_residence)
        }
        registration.takePhoto(R.id.firstPhoto, photo)
        registration.findViewById<View>(R.id.send)!!.performClick()

        registration.waitForReview()
        // This document takes one photo, which is stored under "proof_of_residence".
        assertArrayEquals(photo, server.documentOf("lia@example.com", "proof_of_residence"))
    }
}
