/*
 * Drives the broker HTTP API end to end against a BankServer that each test instance starts on
 * PORT, with every base URL pointing at it. Orders are created with placeOrder, completed with
 * updateOrder and then instructed and confirmed; results are read back through the legacy services
 * and through OrderBookProvider. Every Rx call is made synchronous with blockingGet, blockingFirst
 * or a TestObserver's await, so each assertion runs after the server has answered.
 */
package broker

import app.broker.BrokerApiConfig
import app.broker.BrokerApiFactory
import app.broker.orders.OrderBookProvider
import app.brokerdata.OrderBookEntryCache
import broker.service.AutomaticInvestmentPlanApi
import broker.service.OrderApi
import broker.service.OrderBookListLoader
import com.solvevia.banking.api.broker.model.legacybroker.OrderStatus
import com.solvevia.banking.api.broker.model.legacyorderbook.AipExecutionPeriod
import com.solvevia.banking.api.broker.model.legacyorderbook.OrderBookEntryStatus
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.Limit
import com.solvevia.banking.api.broker.model.shared.LimitType
import com.solvevia.banking.api.broker.model.shared.Side
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.broker.model.shared.Validity
import com.solvevia.banking.api.broker.model.shared.ValidityType
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Identifier
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate
import stubs.server.BankServer
import stubs.server.testHttpServices
import stubs.server.trampolineSchedulers

/** The broker's orders, portfolio, order book and savings plans through the app's broker services against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class BrokerOrdersTest {

    /**
     * Started in the field initializer, so JUnit 4's new instance per test method gives each test
     * its own server on the same PORT, which tearDown must stop before the next test starts one.
     */
    private val server = BankServer(PORT).start()
    private val services = BrokerApiFactory.createServices(
        BrokerApiConfig(
            "http://127.0.0.1:$PORT/broker/",
            "http://127.0.0.1:$PORT/marketdata/",
            "http://127.0.0.1:$PORT/orderbook/",
            "http://127.0.0.1:$PORT/broker-customer/",
        ),
        testHttpServices()
    )
    private val orders = OrderApi(services)
    private val account = Identifier("ba-1")
    /**
     * A new OrderBookEntryCache per test instance keeps one test's order book entries apart from
     * another's.
     */
    private val orderBook = OrderBookProvider(OrderBookListLoader(services, OrderBookEntryCache(), trampolineSchedulers))

    @After
    fun tearDown() {
        // Koin's global context is stopped so the next test can start it again, since startKoin
        // fails while one is running.
        stopKoin()
        server.stop()
    }

    /**
     * Built from strings, so each BigDecimal keeps the scale as written; euro("4.90"), for
     * example, carries scale 2.
     */
    private fun pieces(value: String) = Amount(BigDecimal(value), Units.PIECES, null)

    private fun euro(value: String) = Amount(BigDecimal(value), Units.CURRENCY, CurrencyCode.EUR)

    /**
     * single throws unless exactly one position has the SAP ISIN, and the position's quantity must
     * be present.
     */
    private fun sapQuantity() = services.legacyBrokerService.getPortfolio(account).blockingGet()
        .positions.single { it.instrument.identifiers.isin == SAP }.quantity!!.value

    @Test
    fun marketOrderIsExecutedIntoThePortfolio() {
        val before = sapQuantity()
        val order = orders.placeOrder(account, Side.BUY, SAP, Identifier("XETR")).blockingGet()
        orders.updateOrder(account, order.id, Limit(LimitType.MARKET, null, null, null), pieces("2"),
            Validity(ValidityType.GOOD_FOR_DAY, null)).blockingGet()
        // The ex-ante costs for 2 pieces at market on XETR come back as a 4.90 EUR fee.
        assertEquals(euro("4.90"), orders.getOrderExAnte(account, order.id).blockingGet().fee)
        // Instructed, the order waits for its second factor; it executes once that is given.
        assertEquals(OrderStatus.WAITING_FOR_MFA, orders.getOrderInstructionById(account, order.id).blockingGet().orderStatus)
        assertEquals(OrderStatus.WAITING_FOR_MFA, orders.getOrderStatus(account, order.id).blockingGet().orderStatus)
        // compareTo rather than equals, so 5 and 5.0 count as the same quantity; the portfolio has
        // not changed before the second factor.
        assertEquals(0, before.compareTo(sapQuantity()))
        orders.instructConfirmed(server, account, order.id)

        // After confirmation the order is EXECUTED and the position grows by exactly the 2 pieces
        // ordered, e.g. from 10 to 12.
        assertEquals(OrderStatus.EXECUTED, orders.getOrderStatus(account, order.id).blockingGet().orderStatus)
        assertEquals(0, (before + BigDecimal(2)).compareTo(sapQuantity()))
        // blockingFirst takes the order book's first emission, and entries are matched by
        // reference number against the order's id value.
        val entry = orderBook.getOrderBook(account).blockingFirst().single { it.summary.orderReferenceNumber == order.id.value }
        assertEquals(OrderBookEntryStatus.EXECUTED, entry.summary.status)
    }

    @Test
    fun placedLimitOrderShowsInTheOrderBookUntilCancelled() {
        val order = orders.placeOrder(account, Side.BUY, SAP, Identifier("XETR")).blockingGet()
        orders.updateOrder(account, order.id, Limit(LimitType.LIMIT, euro("170.00"), null, null), pieces("3"),
            Validity(ValidityType.GOOD_TILL_CANCEL, null)).blockingGet()
        // The assertion expects the instructed limit order to stay OPEN rather than execute.
        orders.instructConfirmed(server, account, order.id)
        assertTrue(services.legacyOrderBookService.getOrderBook(account).blockingGet()
            .any { it.summary.orderReferenceNumber == order.id.value && it.summary.status == OrderBookEntryStatus.OPEN })

        // The checks that follow expect this call to leave the order CANCELED and to remove it
        // from the order book altogether.
        orders.getOrderInstruction(account, order.id.value).blockingGet()
        assertEquals(OrderStatus.CANCELED, orders.getOrderStatus(account, order.id).blockingGet().orderStatus)
        assertFalse(services.legacyOrderBookService.getOrderBook(account).blockingGet()
            .any { it.summary.orderReferenceNumber == order.id.value })
    }

    @Test
    fun sellingMoreThanThePositionIsRefused() {
        val order = orders.placeOrder(account, Side.SELL, SAP, Identifier("XETR")).blockingGet()
        // await blocks until the update terminates, so assertNotComplete passes only if it ended
        // in an error; 1000 pieces exceed the SAP position.
        orders.updateOrder(account, order.id, Limit(LimitType.MARKET, null, null, null), pieces("1000"),
            Validity(ValidityType.GOOD_FOR_DAY, null)).test().await().assertNotComplete()
    }

    @Test
    fun newSavingsPlanIsListedOnceInstructed() {
        val plans = AutomaticInvestmentPlanApi(services)
        // A 50 EUR monthly plan starting three days from today is validated, and the returned id
        // is then instructed and looked up in the plan list.
        val validation = plans.validateNewAip(account, ETF, euro("50.00"), AipExecutionPeriod.MONTHLY, LocalDate.now().plusDays(3)).blockingGet()
        plans.getAipInstructionForOrder(account, validation.id).blockingGet()

        val plan = services.legacyOrderBookService.getAutomaticInvestmentPlans(account).blockingGet().single { it.id == validation.id }
        assertEquals(euro("50.00").value.compareTo(plan.amount.value), 0)
        // A 5 EUR rate for the same plan ends in an error.
        plans.validateNewAip(account, ETF, euro("5.00"), AipExecutionPeriod.MONTHLY, LocalDate.now().plusDays(3))
            .test().await().assertNotComplete()
    }

    private companion object {
        const val PORT = 18731
        const val SAP = "DE0007164600"
        const val ETF = "IE00B4L5Y983"
    }
}
