package broker

import app.banking.cache.BrokerAccountCache
import app.broker.format.AmountFormatter
import app.broker.orders.BrokerAccountProvider
import app.broker.orders.BrokerAccountService
import app.broker.orders.IncompleteExperienceTracker
import app.broker.orders.OrderBookProvider
import app.broker.orders.PlaceOrderUseCase
import app.broker.orders.PortfolioRefresher
import app.brokerdata.OrderBookEntryCache
import app.brokerdata.PortfolioCache
import app.cache.LegacyAccountCache
import app.orderbook.details.BelneRenButtonsModel
import app.orderbook.details.BelneRenEvent
import app.orderbook.details.BelneRenState
import app.orderbook.details.BelneRenStatusModel
import app.orderbook3.DetailsSectionMapper
import app.orderbook3.HeaderSectionMapper
import app.orderbook3.OrderBookEntryMapper
import app.orderbook3.OrderBookListItemMapper
import app.resource.ResourceIds
import app.text3.Text
import app.zentevan.effect.OrderErrorMapper
import broker.service.OrderApi
import broker.service.OrderBookListLoader
import broker.service.PortfolioLoader
import broker.storage.PreferenceStorage
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.Limit
import com.solvevia.banking.api.broker.model.shared.LimitType
import com.solvevia.banking.api.broker.model.shared.Side
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.broker.model.shared.Validity
import com.solvevia.banking.api.broker.model.shared.ValidityType
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.base.security.authentication.AuthenticationService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import orderbook.details.BelneRenViewModel
import stubs.server.trampolineSchedulers
import ui.state.ControlState
import java.math.BigDecimal

/** An order in the order book: its details screen shows the open limit order, offers to change or cancel it, and the change starts the order flow. */
@RunWith(RobolectricTestRunner::class)
class BrokerOrderDetailsTest {

    private val broker = BrokerStandIn(PORT)
    private val orders = OrderApi(broker.services)

    @After
    fun tearDown() = broker.stop()

    private fun openLimitOrder(): String {
        val order = orders.placeOrder(broker.account, Side.BUY, SAP, BrokerStandIn.XETRA).blockingGet()
        orders.updateOrder(broker.account, order.id, Limit(LimitType.LIMIT, Amount(BigDecimal("170.00"), Units.CURRENCY, CurrencyCode.EUR), null, null),
            Amount(BigDecimal("3"), Units.PIECES, null), Validity(ValidityType.GOOD_TILL_CANCEL, null)).blockingGet()
        orders.instructConfirmed(broker.server, broker.account, order.id)
        return order.id.value
    }

    private fun details(orderId: String): BelneRenViewModel {
        val formatter = AmountFormatter()
        val orderBook = OrderBookProvider(OrderBookListLoader(broker.services, OrderBookEntryCache(), trampolineSchedulers))
        val accounts = BrokerAccountCache(broker.services, LegacyAccountCache(), trampolineSchedulers)
        return BelneRenViewModel(
            broker.account, orderId,
            OrderBookEntryMapper(HeaderSectionMapper(formatter), OrderBookListItemMapper(formatter), DetailsSectionMapper()),
            OrderErrorMapper(), orderBook, BrokerAccountProvider(accounts),
            PlaceOrderUseCase(orders, BrokerAccountService(accounts), PortfolioRefresher(PortfolioLoader(broker.services, PortfolioCache(), trampolineSchedulers)),
                orderBook, GlobalContext.get().get<AuthenticationService>(), trampolineSchedulers),
            IncompleteExperienceTracker(GlobalContext.get().get<PreferenceStorage>()),
            trampolineSchedulers,
        )
    }

    @Test
    fun anOpenOrderCanBeChangedFromItsDetails() {
        val details = details(openLimitOrder())
        val items = (details.getState() as BelneRenState.Success).items
        assertEquals(Text.Res(ResourceIds.orderStatusOpen), items.filterIsInstance<BelneRenStatusModel>().single().title)
        assertEquals(ControlState.ENABLED, items.filterIsInstance<BelneRenButtonsModel>().single().modifyButtonState)

        details.showRiskWarning()
        assertEquals(BelneRenEvent.ContinueToEditFlow(false), details.getViewEvents().value)
    }

    private companion object {
        const val PORT = 18739
        const val SAP = "DE0007164600"
    }
}
