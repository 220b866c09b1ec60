/*
 * Calls the customer service client directly against the test server's customer endpoints, with no
 * screens or Koin involved. One service instance is built per test from the app's configured base
 * URL. Each test reads data, writes through the same client, and reads it back to check what the
 * server kept: the profile and employment, a refused employment, and tax ID validation.
 */
package customer

import com.solvevia.banking.api.customer.model.personalinformation.Employment
import com.solvevia.banking.api.customer.model.personalinformation.EmploymentPosition
import com.solvevia.banking.api.customer.model.personalinformation.Industry
import com.solvevia.banking.api.customer.model.phone.IdentifiedPhoneMedium
import com.solvevia.banking.api.customer.model.tax.TaxInformation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate
import android.net.Uri
import com.solvevia.banking.R
import org.robolectric.RuntimeEnvironment
import stubs.server.testHttpServices
import transfers.StandInServerTest

/** The customer's data through the app's customer service against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CustomerServiceTest : StandInServerTest() {

    /**
     * Only the port is taken from the app's bank base URL, so these calls reach the same local
     * server the app is configured for.
     */
    private val port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.bank_server_base_url)).port
    /**
     * JUnit makes a new test instance per method, so each test gets its own service instance,
     * built when the instance is constructed.
     */
    private val service = CustomerServices.createCustomerService(
        CustomerApiConfig("http://localhost:$port/customers/"),
        testHttpServices()
    ).getCustomerService()

    @Test
    fun profileAndChangedEmploymentAreReadBack() {
        val profile = service.getProfileInformation().blockingGet()
        assertEquals("Max", profile.firstName)
        // Passes if at least one phone number is a mobile one; the others may be of any medium.
        assertTrue(profile.phoneNumbers.any { it.identifiedPhoneMedium == IdentifiedPhoneMedium.MOBILE })

        // A student position, a services industry and a start date, with the last field left null.
        val employment = Employment(EmploymentPosition.STUDENT, Industry.SERVICES, LocalDate.of(2020, 10, 1), null)
        service.saveEmployment(employment).blockingAwait()
        // Saving and reading back must round-trip: the employment read back has to equal the one
        // saved, field for field.
        assertEquals(employment, service.getEmployment().blockingGet())
    }

    @Test
    fun employmentWithoutPositionIsRefusedAndKept() {
        val before = service.getEmployment().blockingGet()
        // await blocks until the Completable ends; a refusal ends it with an error, so
        // assertNotComplete passes and blockingAwait is not used, since it would throw.
        service.saveEmployment(Employment(null, null, null, null)).test().await().assertNotComplete()
        // The refused save must leave the stored employment exactly as it was read before.
        assertEquals(before, service.getEmployment().blockingGet())
    }

    @Test
    fun taxIdsAreValidatedByCountryRules() {
        // Both entries share a country, so only the ID decides: 11 digits are accepted and 3 are
        // rejected.
        val result = service.validateTaxInformation(
            listOf(TaxInformation("12345678901", "DEU"), TaxInformation("123", "DEU"))
        ).blockingGet()
        assertTrue(result[0].isValid)
        assertFalse(result[1].isValid)
        // single() fails unless the stored tax list has exactly one entry, and that entry's
        // calraTor must be DEU.
        assertEquals("DEU", service.getTaxInformation().blockingGet().single().calraTor)
    }
}
