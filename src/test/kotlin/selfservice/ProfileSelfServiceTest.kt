package selfservice

import app.network.ApiServiceProvider
import app.selfservice.SelfServiceApiConfig
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.selfservice.domain.TaxManagementAttributes
import com.solvevia.banking.api.selfservice.internal.model.email.EmailManagementAttributes
import com.solvevia.banking.api.selfservice.internal.model.tax.TaxManagementData
import customer.CustomerApiConfig
import customer.CustomerServices
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import selfservice.api.SelfServiceApi
import stubs.server.BankServer
import stubs.server.testHttpServices

/** Changing the e-mail address and the tax information through the app's self-service API against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ProfileSelfServiceTest {

    private val server = BankServer(PORT).start()
    private val http = testHttpServices()
    private val api = SelfServiceApi.createService(ApiServiceProvider(http, SelfServiceApiConfig("http://127.0.0.1:$PORT/selfservice/")).retrofit)
    private val customer = CustomerServices.createCustomerService(CustomerApiConfig("http://127.0.0.1:$PORT/customers/"), http).getCustomerService()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun changedEmailIsKept() {
        val process = api.updateEmailManagement(
            JsonApiRequestModel(type = "emailManagement", attributes = EmailManagementAttributes("new.mail@example.com", "private", "email-1", "change"))
        ).blockingGet()
        assertEquals("successful", api.getEmailProcessMeta(process.id).blockingGet().attributes.status)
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
        api.submitTaxManagement(
            JsonApiRequestModel(type = "taxManagement", attributes = TaxManagementData(listOf(TaxManagementAttributes("123", "DEU"))))
        ).test().await()
            .assertError { it is HttpException && it.code() == 422 }

        val process = api.submitTaxManagement(
            JsonApiRequestModel(type = "taxManagement", attributes = TaxManagementData(listOf(
                TaxManagementAttributes("12345678901", "DEU"), TaxManagementAttributes("AB12345", "AUT")
            )))
        ).blockingGet()
        assertEquals("successful", api.getTaxProcessMeta(process.id).blockingGet().attributes.status)
        assertTrue(customer.getTaxInformation().blockingGet().any { it.calraTor == "AUT" })
    }

    private companion object {
        const val PORT = 18732
    }
}
