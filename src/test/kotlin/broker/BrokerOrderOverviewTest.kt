package broker

import app.banking.cache.BrokerAccountCache
import app.banking.support.Base64Decoder
import app.broker.format.AmountFormatter
import app.broker.orders.BrokerAccountService
import app.broker.orders.OrderBookProvider
import app.broker.orders.PlaceOrderUseCase
import app.broker.orders.PortfolioRefresher
import app.broker.orders.PreparedOrderFactory
import app.brokerdata.OrderBookEntryCache
import app.brokerdata.PortfolioCache
import app.cache.LegacyAccountCache
import app.files.FilesUriProvider
import app.files.PdfFileWriter
import app.zentevan.effect.OrderErrorMapper
import broker.service.OrderApi
import broker.service.OrderBookListLoader
import broker.service.PortfolioLoader
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.base.security.authentication.AuthenticationService
import com.solvevia.banking.broker.presentation.orderoverview.OrderOverviewListMapper
import number.format.ValueContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import orderoverview.OrderOverviewViewModel
import orderoverview.items.OrderOverviewButtonItem
import orderoverview.items.OrderOverviewKeyValueItem
import stubs.server.trampolineSchedulers
import ui.state.ControlState
import java.math.BigDecimal

/** The order overview: an order on Xetra, prepared at the stand-in broker, is shown with its terms and the costs the broker states before execution. */
@RunWith(RobolectricTestRunner::class)
class BrokerOrderOverviewTest {

    private val broker = BrokerStandIn(PORT)
    private val orders = OrderApi(broker.services)
    private val formatter = AmountFormatter()

    @After
    fun tearDown() = broker.stop()

    private fun overview(): OrderOverviewViewModel {
        val context = RuntimeEnvironment.getApplication()
        val chosen = broker.continueOnXetra(broker.marketSelection(SAP)).copy(amount = Amount(BigDecimal("2"), Units.PIECES, null))
        val prepared = PreparedOrderFactory(orders, PdfFileWriter(context, FilesUriProvider(context)), Base64Decoder)
            .prepareCreation(chosen).blockingGet()
        val placeOrder = PlaceOrderUseCase(
            orders,
            BrokerAccountService(BrokerAccountCache(broker.services, LegacyAccountCache(), trampolineSchedulers)),
            PortfolioRefresher(PortfolioLoader(broker.services, PortfolioCache(), trampolineSchedulers)),
            OrderBookProvider(OrderBookListLoader(broker.services, OrderBookEntryCache(), trampolineSchedulers)),
            GlobalContext.get().get<AuthenticationService>(),
            trampolineSchedulers,
        )
        return OrderOverviewViewModel(chosen.copy(preparedOrder = prepared), OrderOverviewListMapper(formatter), OrderErrorMapper(), placeOrder, trampolineSchedulers)
    }

    @Test
    fun thePreparedOrderShowsItsTermsAndCosts() {
        val state = overview().state.value!!
        val rows = state.viewList.filterIsInstance<OrderOverviewKeyValueItem>().associate { it.key to it.value }
        assertEquals(formatter.format(Amount(BigDecimal("4.90"), Units.CURRENCY, CurrencyCode.EUR), ValueContext.DEFAULT), rows[app.resource.R.string.brk_overview_fee])
        assertEquals(formatter.format(Amount(BigDecimal("2"), Units.PIECES, null), ValueContext.POSITION_QUANTITY), rows[app.resource.R.string.brk_overview_quantity])
        assertFalse(state.loading)
        assertEquals(ControlState.ENABLED, state.viewList.filterIsInstance<OrderOverviewButtonItem>().single().buttonState)
    }

    private companion object {
        const val PORT = 18738
        const val SAP = "DE0007164600"
    }
}
