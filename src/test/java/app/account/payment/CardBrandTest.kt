/*
 * Unit tests of CardBrand: detecting a brand from a card number's leading digits, each brand's
 * security code length, error message and input mask, and lookup by brand name.
 */
package app.account.payment

import br.com.bramelor.R
import org.junit.Assert.assertEquals
import org.junit.Test

class CardBrandTest {

    @Test
    fun detectsBrandByNumberPrefix() {
        assertEquals(CardBrand.VISA, CardBrand.detect("4111111111111111"))
        assertEquals(CardBrand.MASTERCARD, CardBrand.detect("5555555555554444"))
        assertEquals(CardBrand.AMEX, CardBrand.detect("378282246310005"))
        assertEquals(CardBrand.DINNERS, CardBrand.detect("30569309025904"))
        // Digits that match no brand give UNKNOWN rather than an error.
        assertEquals(CardBrand.UNKNOWN, CardBrand.detect("9999"))
    }

    @Test
    fun eloAndAleloPrefixesWinOverMastercard() {
        // These numbers begin with 5 as Mastercard numbers do, yet they must resolve to ELO and
        // ALELO.
        assertEquals(CardBrand.ELO, CardBrand.detect("5067071234567890"))
        assertEquals(CardBrand.ALELO, CardBrand.detect("5098801234567890"))
    }

    @Test
    fun amexTakesFourDigitSecurityCodeAndOwnMask() {
        assertEquals(4, CardBrand.AMEX.securityCodeMaxLength)
        assertEquals(R.string.error_security_code_min_max_4, CardBrand.AMEX.securityCodeErrorResourceId)
        assertEquals(R.string.error_security_code_min_max_3, CardBrand.VISA.securityCodeErrorResourceId)
        // The groups of 4, 6 and 5 digits add up to the 15 digits of the AMEX number used above.
        assertEquals("#### ###### #####", CardBrand.AMEX.fieldMask)
    }

    @Test
    fun unknownBrandNameFallsBackToMastercardAndWalletsAreNotDetected() {
        assertEquals(CardBrand.VISA, CardBrand.findByBrand("visa"))
        // A null brand name falls back to MASTERCARD.
        assertEquals(CardBrand.MASTERCARD, CardBrand.findByBrand(null))
        // GOOGLEPAY counts as a placeholder even with a null argument, while VISA does not.
        assertEquals(true, CardBrand.GOOGLEPAY.isPlaceholder(null))
        assertEquals(false, CardBrand.VISA.isPlaceholder(null))
    }
}
