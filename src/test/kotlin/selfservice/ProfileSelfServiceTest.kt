/*
 * Starts e-mail and tax changes through the app's self-service API on the server the base class
 * runs. A change stays pending until the customer confirms it in the app's MFA flow; confirm does
 * that by signing in on this enrolled device and starting verification for the process's MFA id.
 * The test reads the result both from the process status and from the customer API's profile and
 * tax data. Invalid input is refused with HTTP 422 and never reaches confirmation.
 */
package selfservice

import android.net.Uri
import app.network.ApiServiceProvider
import app.scheduling.SchedulerProvider
import app.selfservice.SelfServiceApiConfig
import com.solvevia.banking.R
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.selfservice.domain.TaxManagementAttributes
import com.solvevia.banking.api.selfservice.internal.model.email.EmailManagementAttributes
import com.solvevia.banking.api.selfservice.internal.model.tax.TaxManagementData
import com.solvevia.banking.base.security.authentication.AuthenticationService
import customer.CustomerApiConfig
import customer.CustomerServices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import selfservice.api.SelfServiceApi
import stubs.server.testHttpServices
import transfers.StandInServerTest
import transfers.deviceSchedulers
import transfers.signInOnEnrolledDevice

/**
 * Changing the e-mail address and the tax information through the app's self-service API against
 * the stand-in server; a change takes effect once the customer confirms it in the app's MFA flow.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileSelfServiceTest : StandInServerTest() {

    /**
     * Taken from the app's configured base URL, so both APIs below reach the same server the app
     * would.
     */
    private val port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.bank_server_base_url)).port
    private val http = testHttpServices()
    /**
     * Both clients share the same HTTP services.
     */
    private val api = SelfServiceApi.createService(ApiServiceProvider(http, SelfServiceApiConfig("http://127.0.0.1:$port/selfservice/")).retrofit)
    private val customer = CustomerServices.createCustomerService(CustomerApiConfig("http://127.0.0.1:$port/customers/"), http).getCustomerService()

    /** The customer confirms the change on this enrolled device, as the app's change jobs start it. */
    private fun confirm(mfaId: String) {
        // The device schedulers are loaded before sign-in, so the sign-in and the verification run
        // with them.
        loadKoinModules(module { single<SchedulerProvider> { deviceSchedulers } })
        signInOnEnrolledDevice(GlobalContext.get(), server)
        // blockingGet waits for the verification to finish; only then is the process expected to
        // be successful.
        GlobalContext.get().get<AuthenticationService>().startMfaVerification(MfaId(mfaId)).blockingGet()
    }

    @Test
    fun changedEmailIsKept() {
        val process = api.updateEmailManagement(
            JsonApiRequestModel(type = "emailManagement", attributes = EmailManagementAttributes("new.mail@example.com", "private", "email-1", "change"))
        ).blockingGet()
        // The change stays pending until it is confirmed.
        assertEquals("initialized", api.getEmailProcessMeta(process.id).blockingGet().attributes.status)
        confirm(process.attributes.mfaId)
        assertEquals("successful", api.getEmailProcessMeta(process.id).blockingGet().attributes.status)
        // single fails unless exactly one address is kept, so the new address replaced the old one
        // rather than being added.
        assertEquals("new.mail@example.com", customer.getProfileInformation().blockingGet().emails.single().emailAddress)
    }

    @Test
    fun emailThatTheAppRuleRefusesIsRefused() {
        api.updateEmailManagement(
            JsonApiRequestModel(type = "emailManagement", attributes = EmailManagementAttributes("no-at-sign.example.com", "private", "email-1", "change"))
        ).test().await()
            .assertError { it is HttpException && it.code() == 422 }
    }

    @Test
    fun taxInformationIsValidatedAndKept() {
        // A request with a refused tax number is answered with 422 before any valid submission is
        // made.
        api.submitTaxManagement(
            JsonApiRequestModel(type = "taxManagement", attributes = TaxManagementData(listOf(TaxManagementAttributes("123", "DEU"))))
        ).test().await()
            .assertError { it is HttpException && it.code() == 422 }

        // Both countries are submitted in one process, and the check below looks for the second
        // one ("AUT").
        val process = api.submitTaxManagement(
            JsonApiRequestModel(type = "taxManagement", attributes = TaxManagementData(listOf(
                TaxManagementAttributes("12345678901", "DEU"), TaxManagementAttributes("AB12345", "AUT")
            )))
        ).blockingGet()
        confirm(process.attributes.mfaId)
        assertEquals("successful", api.getTaxProcessMeta(process.id).blockingGet().attributes.status)
        assertTrue(customer.getTaxInformation().blockingGet().any { it.calraTor == "AUT" })
    }
}
