/*
 * Covers the payment method steps of the wizard, with each test starting from the PAYMENT_METHOD
 * state. The own-card test types into the card form to check brand detection, masking and
 * check-digit refusal, then stores a valid card. The refusal test makes the server decline one
 * number. The third-party test walks through the holder's data, the holder's RG photos, selfie and
 * term. Results are read back through the card list of StubAccounts' api and the server's stored
 * third-party record.
 */
package app.injection.service

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import app.ids.ViewIds
import br.com.bramelor.R
import br.com.bramelor.data.CurrentRegisterState
import br.com.bramelor.feature.common.ui.CustomEditText
import br.com.bramelor.feature.home.MainActivity
import br.com.bramelor.feature.registration.RegistrationActivity
import br.com.bramelor.run.RegistrationTest
import br.com.bramelor.run.StubAccounts
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The wizard's card steps, for a member who left it at the payment method. */
@RunWith(RobolectricTestRunner::class)
class CardStepTest : RegistrationTest() {

    @Test
    fun theMembersOwnCardIsCheckedSealedAndKeptAndTheApprovalLeadsHome() {
        val wizard = openCardForm("vera@example.com", "11987654380")
        val number = wizard.findViewById<CustomEditText>(ViewIds.cardNumber)!!
        val code = wizard.findViewById<CustomEditText>(ViewIds.securityCode)!!
        // the brand, the mask and the security code's length follow the number
        number.type("378282246310005")
        code.type("12345")
        assertEquals("3782 822463 10005" to "1234", number.text.toString() to code.text.toString())
        assertTrue(wizard.findViewById<View>(R.id.brand_amex)!!.isSelected)
        // a number that fails the check digit is refused before anything is sent
        wizard.fillCard("4111111111111112")
        assertTrue(wizard.findViewById<View>(R.id.brand_visa)!!.isSelected)
        assertEquals("4111 1111 1111 1112" to "737", number.text.toString() to code.text.toString())
        wizard.findViewById<View>(ViewIds.send)!!.performClick()
        // closeDialog returns the form's dialog text, and the number field also carries its own
        // error.
        assertEquals(wizard.getString(R.string.card_form_invalid), closeDialog())
        assertEquals(wizard.getString(R.string.text_invalid_creditcard), number.error.toString())
        val api = StubAccounts(server).api
        // An empty card list shows the refused number never reached the server.
        assertTrue(api.getCardList(false).blockingFirst().body()!!.cards.isEmpty())

        wizard.fillCard("5555555555554444")
        wizard.findViewById<View>(ViewIds.send)!!.performClick()
        waitFor("the approval") { wizard.findViewById<TextView>(ViewIds.description)?.text == wizard.getString(R.string.registration_approval_description) }
        // single() fails unless exactly one card was kept.
        val card = api.getCardList(false).blockingFirst().body()!!.cards.single()
        // The last digits come from the number typed, so 5555555555554444 gives 4444, and the
        // brand is stored as mc.
        assertEquals(listOf("4444", "mc", "03/30"), listOf(card.lastDigits, card.brand, card.expiration))
        wizard.findViewById<View>(ViewIds.next)!!.performClick()
        assertEquals(MainActivity::class.java.name, nextScreen().component!!.className)
    }

    @Test
    fun aCardItsIssuerRefusesShowsTheRefusalAndIsNotKept() {
        // The refusal is set on the server before the form opens. The app then shows the refusal
        // message and keeps no card.
        server.refuseCard("4000000000000002")
        val wizard = openCardForm("wilma@example.com", "11987654381")
        wizard.fillCard("4000000000000002")
        wizard.findViewById<View>(ViewIds.send)!!.performClick()
        assertEquals(wizard.getString(R.string.card_refused_message), closeDialog())
        assertTrue(StubAccounts(server).api.getCardList(false).blockingFirst().body()!!.cards.isEmpty())
    }

    @Test
    fun aThirdPartyCardTakesItsHoldersDataRgSelfieAndTermBeforeTheApproval() {
        installCamera()
        val wizard = openWizardAt("xenia@example.com", "11987654382", CurrentRegisterState.PAYMENT_METHOD)
        waitFor("the payment method step") { wizard.findViewById<View>(R.id.thirdPartyCard) != null }
        // On the third-party path the instructions screen comes first. Next then opens the form
        // with the extra holder fields, which shows once cpf becomes visible.
        wizard.findViewById<View>(R.id.thirdPartyCard)!!.performClick()
        waitFor("the third-party card instructions") { wizard.findViewById<View>(ViewIds.thirdPartyCardContainer)?.isShown == true }
        wizard.findViewById<View>(ViewIds.next)!!.performClick()
        // the form asks for the holder too
        waitFor("the card form") { wizard.findViewById<View>(ViewIds.cpf)?.isShown == true }
        wizard.fillCard("4111111111111111")
        wizard.findViewById<CustomEditText>(ViewIds.cpf)!!.type("52998224725")
        wizard.findViewById<CustomEditText>(ViewIds.phone)!!.type("11987650000")
        // Spinner position 1 is sent as the relationship "Cônjuge", as the holder check below
        // expects.
        wizard.findViewById<AppCompatSpinner>(ViewIds.relationshipChooser)!!.setSelection(1)
        wizard.findViewById<View>(ViewIds.send)!!.performClick()
        // the holder's RG, front and back
        waitFor("the holder's RG photos") { wizard.findViewById<View>(R.id.secondPhoto)?.isShown == true }
        // Front and back get different byte arrays, and the back's bytes must be what the server
        // stores under third_party_rg_back.
        wizard.takePhoto(R.id.firstPhoto, byteArrayOf(7, 8, 9))
        wizard.takePhoto(R.id.secondPhoto, byteArrayOf(9, 8, 7))
        wizard.findViewById<View>(R.id.send)!!.performClick()
        // the holder's selfie: no face check of the member's own
        waitFor("the holder's selfie") { wizard.findViewById<TextView>(ViewIds.header)?.text == wizard.getString(R.string.selfie_zoom_instructions_title_third_party_card) }
        wizard.findViewById<View>(ViewIds.next)!!.performClick()
        // the holder's term: one box
        waitFor("the holder's term") { wizard.findViewById<TextView>(R.id.termContent)?.text?.isNotEmpty() == true }
        // The contract box is hidden on the holder's term, so the responsibility box alone enables
        // accept.
        assertFalse(wizard.findViewById<View>(R.id.checkbox_contract)!!.isShown)
        wizard.findViewById<CheckBox>(R.id.checkbox_responsability)!!.isChecked = true
        wizard.findViewById<View>(R.id.acceptTerms)!!.performClick()
        waitFor("the approval") { wizard.findViewById<TextView>(ViewIds.description)?.text == wizard.getString(R.string.registration_approval_description) }

        val card = StubAccounts(server).api.getCardList(false).blockingFirst().body()!!.cards.single()
        assertEquals("1111" to "visa", card.lastDigits to card.brand)
        // This is the server's record for the third-party card: a JSON object holding the holder,
        // the face checks and the term flag.
        val kept = server.thirdPartyCardOf("xenia@example.com")
        val holder = kept.getAsJsonObject("holder")
        assertEquals(listOf("52998224725", "11987650000", "Cônjuge"),
            listOf("cpf", "phone", "relationship").map { holder[it].asString })
        assertArrayEquals(byteArrayOf(9, 8, 7), server.documentOf("xenia@example.com", "third_party_rg_back"))
        // single() requires exactly one face check, and that check is marked as third-party and
        // ALIVE.
        val check = kept.getAsJsonArray("faceChecks").single().asJsonObject
        assertEquals("ALIVE" to true, check["livenessResult"].asString to check["isThirdParty"].asBoolean)
        assertTrue(kept["termAccepted"].asBoolean)
    }

    /** From the home's banner to the payment method, then the member's own card form. */
    private fun openCardForm(email: String, tel: String): RegistrationActivity =
        openWizardAt(email, tel, CurrentRegisterState.PAYMENT_METHOD).apply { openOwnCardForm() }
}
