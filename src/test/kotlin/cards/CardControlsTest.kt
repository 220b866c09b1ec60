/*
 * Calls the card API's Retrofit service directly against a local BankServer, without a user
 * session or any screen. One test writes a card's category controls and reads them back, one
 * checks that an unknown category gets HTTP 422, and one creates a credential lookup and updates
 * it to "processed" to get the card number. JUnit 4 builds a new instance for each test, so every
 * test starts its own server from the field initializers, and tearDown stops that server and Koin
 * before the next test.
 */
package cards

import app.card.api.CardApiConfig
import banking.card.api.CardApiService
import card.impl.CardRetrofitProvider
import com.solvevia.banking.api.base.model.JsonApiRequestModel
import com.solvevia.banking.api.card.internal.model.CategoryControlData
import com.solvevia.banking.api.card.internal.model.CredentialLookupRequestData
import com.solvevia.banking.api.card.internal.model.CredentialLookupUpdateRequestData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import stubs.server.BankServer
import stubs.server.testHttpServices

/** Locking and unlocking a card, and reading its details, through the app's card API against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CardControlsTest {

    /**
     * The server starts as soon as the test instance is built. Because the port is fixed, each
     * test's server has to be stopped in tearDown before the next instance binds the same port.
     */
    private val server = BankServer(PORT).start()
    /**
     * The same base URL fills all four entries of CardApiConfig, so every endpoint group of the
     * card API reaches this one server under /cards/.
     */
    private val base = "http://127.0.0.1:$PORT/cards/"
    private val api = CardApiService.create(
        CardRetrofitProvider(
            testHttpServices(),
            CardApiConfig(base, base, base, base)
        ).cardRetrofit
    )

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /**
     * Sends the whole set of locked categories for the card, each as a JsonApiRequestModel whose
     * id is the category name and whose attributes are empty. Called with no argument, it sends an
     * empty list, which the server then reports as no controls (unlocked).
     */
    private fun lock(vararg categories: String) =
        api.updateCategoryControls(CARD, categories.map { JsonApiRequestModel(id = it, type = "categoryControl", attributes = CategoryControlData()) })

    @Test
    fun lockIsKeptAndUnlockLiftsIt() {
        lock("all").blockingGet()
        assertEquals(listOf("all"), api.getCategoryControls(CARD).blockingGet().map { it.id })
        lock().blockingGet()
        assertTrue(api.getCategoryControls(CARD).blockingGet().isEmpty())
    }

    @Test
    fun unknownCategoryIsRefused() {
        // test().await() blocks until the Single ends, so assertError checks the finished result:
        // an HttpException with code 422 for a category name the server doesn't know.
        lock("everything").test().await()
            .assertError { it is HttpException && it.code() == 422 }
    }

    @Test
    fun cardNumberIsHandedOutOnceTheLookupIsConfirmed() {
        // The lookup is created first, and its id then addresses the update that marks it
        // "processed".
        val lookup = api.createCredentialLookup(CARD, JsonApiRequestModel(id = CARD, type = "credentialLookup", attributes = CredentialLookupRequestData()))
            .blockingGet()
        val update = api.updateCredentialLookup(CARD, lookup.id, JsonApiRequestModel(id = lookup.id, type = "credentialLookup", attributes = CredentialLookupUpdateRequestData("processed")))
            .blockingGet().attributes.toCredentialLookupUpdate(null)
        // Once the lookup is processed, the result carries the full card number: 16 digits that
        // end in the 1234 the card's masked number shows elsewhere.
        assertTrue(update.result.pan!!.endsWith("1234"))
        assertEquals(16, update.result.pan!!.length)
    }

    private companion object {
        const val PORT = 18733
        const val CARD = "card-credit-1"
    }
}
