package broker

import app.broker.BrokerApiConfig
import app.broker.BrokerApiFactory
import app.broker.format.AmountFormatter
import app.broker.limit.LimitTypeSelectionGroupTitleModel
import app.broker.limit.LimitTypeSelectionItemModel
import app.broker.orders.InitiatedOrderProvider
import app.broker.orders.QuoteProvider
import app.galviria.PlaceOrderViewModel
import broker.limittype.selection.LimitTypeSelectionViewModel
import broker.service.ListingsApi
import broker.service.OrderApi
import broker.service.QuoteApi
import com.solvevia.banking.api.broker.model.shared.LimitType
import com.solvevia.banking.api.broker.model.shared.Side
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.broker.data.model.OrderCreationData
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The order's limit type, for an order on Xetra initiated at the stand-in broker. */
@RunWith(RobolectricTestRunner::class)
class BrokerLimitTypeTest {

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
    private val account = Identifier("ba-1")

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun orderOnXetra(): OrderCreationData {
        val listings = ListingsApi(services).getListings(account, SAP, Side.BUY).blockingGet()
        val data = OrderCreationData(
            accountId = account, side = Side.BUY, listings = listings, regulatoryDocuments = emptyList(),
            experienceInfoIncomplete = false, quote = null, availableQuantity = null, multipleSellablePositions = false,
        )
        val selection = PlaceOrderViewModel(data, InitiatedOrderProvider(OrderApi(services)), QuoteProvider(QuoteApi(services)), AmountFormatter(), trampolineSchedulers)
        selection.selectItem(selection.items.filterIsInstance<GalviRiaItemModel>().single { it.marketId == Identifier("XETR") })
        selection.placeOrder()
        return (selection.eventFlow.value as OrderCreationState.Continue).orderData
    }

    @Test
    fun theMarketsLimitTypesAreGroupedAndOneIsChosen() {
        val selection = LimitTypeSelectionViewModel(orderOnXetra())
        assertEquals(
            listOf("title", "MARKET*", "LIMIT", "title", "STOP"),
            selection.items.map {
                when (it) {
                    is LimitTypeSelectionGroupTitleModel -> "title"
                    is LimitTypeSelectionItemModel -> it.limitType.name + if (it.selected) "*" else ""
                    else -> it.toString()
                }
            }
        )
        selection.toggleItem(selection.items.filterIsInstance<LimitTypeSelectionItemModel>().single { it.limitType == LimitType.LIMIT })
        assertEquals(
            listOf(LimitType.LIMIT),
            selection.items.filterIsInstance<LimitTypeSelectionItemModel>().filter { it.selected }.map { it.limitType }
        )
    }

    private companion object {
        const val PORT = 18736
        const val SAP = "DE0007164600"
    }
}
