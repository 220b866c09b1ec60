/*
 * Drives the cash deposit repository over its HTTP API against a local BankServer on a fixed port,
 * with no app screens. The server and the repository are created with each test instance, and
 * tearDown stops the server and Koin after every test so the next instance can bind the same port.
 * The tests follow the remaining limit through creating, looking up, cancelling and refusing
 * deposits.
 */
package deposit

import android.app.Application
import app.deposit.DepositStatus
import app.melsanex.CashInShopApi
import app.melsanex.CashInShopApiConfig
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Id
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import solleren.CashDepositRepository
import stubs.server.BankServer
import stubs.server.testHttpServices
import java.math.BigDecimal

/**
 * The cash deposit at a shop: the app reads the limits, creates a deposit for an account, and the
 * deposit carries a barcode when it is looked up again; cancelling it frees the limit.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CashDepositTest {

    /**
     * Started as the test instance is built, before any test method runs.
     */
    private val server = BankServer(PORT).start()

    private val httpServices = testHttpServices()

    private val repository = CashDepositRepository(
        CashInShopApi.createProvider(CashInShopApiConfig("http://127.0.0.1:$PORT/cash-in-shop/"), httpServices)
    )

    @After
    fun tearDown() {
        // Frees the fixed port for the next test's new server.
        server.stop()
        // Stops any Koin context the test started, so the next test begins without one.
        stopKoin()
    }

    @Test
    fun aCreatedDepositGetsABarcodeAndCancellingFreesTheLimit() {
        val limit = repository.getCashInShopConfig().blockingGet()
        // compareTo is used rather than equals, so the scale does not matter: 999.00 and 999 both
        // pass.
        assertEquals(0, BigDecimal("999.00").compareTo(limit.remainingLimit))

        val created = repository.createDeposit(Id("acc-giro-1"), Amount(BigDecimal("200.00"), CurrencyCode.EUR)).blockingGet()
        val deposit = repository.getDeposit(created.depositId).blockingGet()
        assertFalse(deposit.barcode.isNullOrBlank())
        assertNotNull(deposit.expiresAt)
        // The remaining limit drops by the deposit's amount: 999.00 − 200.00 = 799.00.
        assertEquals(0, BigDecimal("799.00").compareTo(repository.getCashInShopConfig().blockingGet().remainingLimit))
        // The current status returns the same deposit that the lookup by id returned.
        assertEquals(deposit, repository.getCashInShopStatus().blockingGet())

        repository.removeDeposit(created.depositId).blockingAwait()
        // Cancelling marks the deposit DECLINED and returns its 200.00 to the limit, bringing it
        // back to 999.00.
        assertEquals(DepositStatus.DECLINED, repository.getDeposit(created.depositId).blockingGet().status)
        assertEquals(0, BigDecimal("999.00").compareTo(repository.getCashInShopConfig().blockingGet().remainingLimit))
    }

    @Test
    fun anAmountBelowTheMinimumIsRefused() {
        // 10.00 must end in an error, and the limit must stay at 999.00 afterwards.
        repository.createDeposit(Id("acc-giro-1"), Amount(BigDecimal("10.00"), CurrencyCode.EUR)).test().await().assertError(Exception::class.java)
        assertEquals(0, BigDecimal("999.00").compareTo(repository.getCashInShopConfig().blockingGet().remainingLimit))
    }

    private companion object {
        /**
         * Used for both the server and the client URL, so the two always match.
         */
        const val PORT = 8781
    }
}
