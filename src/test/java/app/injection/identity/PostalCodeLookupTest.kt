/*
 * Drives PersonalDataPresenter's postal code lookup directly, without a screen. Text typed into a
 * CustomEditText feeds the stream, and each code yields one result paired with its address data.
 */
package app.injection.identity

import app.injection.identity.PersonalDataPresenter.PostalCodeResult
import br.com.bramelor.application.BaseApplication
import br.com.bramelor.feature.common.ui.CustomEditText
import br.com.bramelor.run.AppTest
import br.com.bramelor.run.StubAccounts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The personal data step's address lookup: a typed postal code, answered by the stand-in postal code service. */
@RunWith(RobolectricTestRunner::class)
class PostalCodeLookupTest : AppTest() {

    @Test
    fun aKnownPostalCodeGivesItsAddressAndAnUnknownOneNone() {
        val presenter = PersonalDataPresenter(app, StubAccounts(server).api, BaseApplication.instance.userSessionManager)
        val field = CustomEditText(app)
        // test() subscribes a TestObserver, which records each emitted value for the checks below.
        val results = presenter.requestAddressOnPostalCodeChange(field).test()

        field.setText("01310-100")
        waitFor("the address") { results.valueCount() == 1 }
        // Each value is a pair of the lookup result and the geo info it carries.
        val (found, geoInfo) = results.values()[0]
        assertEquals(PostalCodeResult.ADDRESS_FOUND, found)
        assertEquals("Avenida Paulista", geoInfo.address?.street)
        assertEquals("São Paulo", geoInfo.address?.city)

        field.setText("99999-999")
        waitFor("the answer") { results.valueCount() == 2 }
        // The stream goes on after the first answer, and the unknown code adds a second value,
        // ADDRESS_NOT_FOUND.
        assertEquals(PostalCodeResult.ADDRESS_NOT_FOUND, results.values()[1].first)
    }
}
