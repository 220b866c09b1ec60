package broker

import app.broker.BrokerApiConfig
import app.broker.BrokerApiFactory
import app.broker.format.AmountFormatter
import app.broker.orders.InitiatedOrderProvider
import app.broker.orders.QuoteProvider
import app.galviria.PlaceOrderViewModel
import broker.service.ListingsApi
import broker.service.OrderApi
import broker.service.QuoteApi
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.LimitType
import com.solvevia.banking.api.broker.model.shared.Side
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.broker.model.shared.ValidityType
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.broker.data.model.OrderCreationData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import stubs.server.BankServer
import stubs.server.testHttpServices
import stubs.server.trampolineSchedulers
import trading.order.GalviRiaItemModel
import trading.order.OrderCreationState
import java.math.BigDecimal

/** Buying a share: the market selection initiates the order at the broker, the order is then validated and instructed. */
@RunWith(RobolectricTestRunner::class)
class BrokerBuyOrderTest {

    private val server = BankServer(PORT).start()
    private val services = BrokerApiFactory.createServices(
        BrokerApiConfig(
            "http://127.0.0.1:$PORT/broker/",
            "http://127.0.0.1:$PORT/marketdata/",
            "http://127.0.0.1:$PORT/orderbook/",
            "http://127.0.0.1:$PORT/broker-customer/",
        ),
        testHttpServices(RxJava3CallAdapterFactory.createSynchronous())
    )
    private val orders = OrderApi(services)
    private val account = Identifier("ba-1")

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun marketSelection(): PlaceOrderViewModel {
        val listings = ListingsApi(services).getListings(account, SAP, Side.BUY).blockingGet()
        val data = OrderCreationData(
            accountId = account, side = Side.BUY, listings = listings, regulatoryDocuments = emptyList(),
            experienceInfoIncomplete = false, quote = null, availableQuantity = null, multipleSellablePositions = false,
        )
        return PlaceOrderViewModel(data, InitiatedOrderProvider(orders), QuoteProvider(QuoteApi(services)), AmountFormatter(), trampolineSchedulers)
    }

    private fun sapQuantity() = services.legacyBrokerService.getPortfolio(account).blockingGet()
        .positions.single { it.instrument.identifiers.isin == SAP }.quantity!!.value

    @Test
    fun aMarketOrderChosenOnXetraEndsInThePortfolio() {
        val before = sapQuantity()
        val selection = marketSelection()
        val xetra = selection.items.filterIsInstance<GalviRiaItemModel>().single { it.marketId == Identifier("XETR") }
        selection.selectItem(xetra)
        selection.placeOrder()

        val order = (selection.eventFlow.value as OrderCreationState.Continue).orderData
        assertEquals(LimitType.MARKET, order.limit.limitType)
        assertEquals(ValidityType.GOOD_FOR_DAY, order.validity.validityType)

        orders.updateOrder(account, order.getOrderId(), order.limit, Amount(BigDecimal("2"), Units.PIECES, null), order.validity).blockingGet()
        orders.getZenteVanById(account, order.getOrderId()).blockingGet()
        assertEquals(0, (before + BigDecimal("2")).compareTo(sapQuantity()))
    }

    @Test
    fun nothingIsInitiatedBeforeAMarketIsChosen() {
        val selection = marketSelection()
        assertTrue(selection.items.filterIsInstance<GalviRiaItemModel>().none { it.selected })
        selection.placeOrder()
        assertEquals(null, selection.eventFlow.value)
    }

    private companion object {
        const val PORT = 18735
        const val SAP = "DE0007164600"
    }
}
