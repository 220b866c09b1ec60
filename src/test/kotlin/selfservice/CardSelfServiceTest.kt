/*
 * Runs the card self-service processes through the app's Retrofit API against a BankServer started
 * for each test. It checks the results both in the API's answers and in the server's stored card
 * records.
 */
package selfservice

import app.network.ApiServiceProvider
import app.selfservice.SelfServiceApiConfig
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.selfservice.internal.model.cards.ConfigurationCardAttributes
import com.solvevia.banking.api.selfservice.internal.model.cards.ReplaceCreditCardAttributes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import security.pin.EncryptionWrapper
import security.pin.PinEncryptor
import selfservice.api.SelfServiceApi
import stubs.server.BankServer
import stubs.server.testHttpServices

/** The self-service card processes (PIN change, card replacement) through the app's API against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CardSelfServiceTest {

    private val server = BankServer(PORT).start()
    /**
     * Built at construction against the same PORT the server listens on.
     */
    private val api = SelfServiceApi.createService(
        ApiServiceProvider(
            testHttpServices(),
            SelfServiceApiConfig("http://127.0.0.1:$PORT/selfservice/")
        ).retrofit
    )

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /**
     * Fetches the card encryption parameters from the server on every call, then encrypts the PIN
     * with the returned key.
     */
    private fun encryptedPin(pin: String): String =
        PinEncryptor(EncryptionWrapper()).encryptPin(pin, api.getCardEncryptionParameters().blockingGet().attributes.encryptionKey)

    /**
     * Throws if the store has no cards object; returns null for an unknown card id.
     */
    private fun card(id: String) = server.store.getAsJsonObject("cards").getAsJsonObject(id)

    @Test
    fun pinChangeIsStoredOnceConfirmed() {
        val process = api.changeCardPin(CARD, JsonApiRequestModel(type = "selfServiceCardPinChange", attributes = ConfigurationCardAttributes(encryptedPin = encryptedPin("2580"))))
            .blockingGet()
        // The process reports success at once, with no further confirmation step.
        assertEquals("successful", api.getCardProcessMeta(process.id).blockingGet().attributes.status)
        assertNotNull(card(CARD).get("pinHash"))
    }

    @Test
    fun pinThatTheAppRulesRefuseIsRefused() {
        // The server refuses this PIN with HTTP 422, and the error reaches the TestObserver
        // instead of being thrown.
        api.changeCardPin(CARD, JsonApiRequestModel(type = "selfServiceCardPinChange", attributes = ConfigurationCardAttributes(encryptedPin = encryptedPin("4711"))))
            .test().await()
            .assertError { it is HttpException && it.code() == 422 }
    }

    @Test
    fun stolenCardIsBlockedAndReplaced() {
        // blockingAwait rethrows any error, so the store checks below run only after the
        // replacement succeeded.
        api.replaceCreditCard(CARD, JsonApiRequestModel(type = "replaceCreditCard", attributes = ReplaceCreditCardAttributes("stolen"))).blockingAwait()
        assertEquals("blocked", card(CARD).getAsJsonObject("status").get("category").asString)
        // The blocked card names its replacement, which is looked up and must start out inactive.
        val followUp = card(CARD).get("followUpCardId").asString
        assertEquals("inactive", card(followUp).getAsJsonObject("status").get("category").asString)
    }

    private companion object {
        const val PORT = 18731
        const val CARD = "card-credit-1"
    }
}
