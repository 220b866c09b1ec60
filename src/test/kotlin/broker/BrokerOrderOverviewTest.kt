package broker

import android.os.Looper
import androidx.core.os.bundleOf
import android.os.Parcelable
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import chargeback.tap
import com.solvevia.banking.R
import com.solvevia.banking.broker.presentation.briteno.BriteNoFragment
import com.solvevia.banking.broker.presentation.orderoverview.ChangeOrderOverviewFragment
import com.solvevia.banking.broker.presentation.orderoverview.OrderOverviewFragment
import com.solvevia.banking.broker.data.model.OrderChangeData
import com.solvevia.banking.api.broker.model.shared.Limit
import com.solvevia.banking.api.broker.model.shared.LimitType
import com.solvevia.banking.api.broker.model.shared.Side
import com.solvevia.banking.api.broker.model.shared.Validity
import com.solvevia.banking.api.broker.model.shared.ValidityType
import com.solvevia.banking.api.core.model.common.Identifier
import org.junit.Assert.assertTrue
import com.solvevia.banking.uilibrary.ui.LoadingButton2
import org.junit.Before
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import orders.awaitUntil
import transfers.StandInServerTest
import transfers.blockSecondFactor
import org.koin.core.context.loadKoinModules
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

/**
 * The order overview as the order flow shows it after the appropriateness warning: its rows come from the prepared
 * order, and its button places the order at the stand-in broker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class BrokerOrderOverviewScreenTest : StandInServerTest() {

    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        forgetFileProviderRoots()
        loadKoinModules(orders.sessionProducts)
        // The order is confirmed with the second factor of this device.
        signedInSession()
    }

    private fun heldSap() = server.store.getAsJsonObject("positions").entrySet().map { it.value.asJsonObject }
        .filter { it.get("accountId").asString == "ba-1" && it.get("isin").asString == SAP }
        .fold(BigDecimal.ZERO) { sum, p -> sum + BigDecimal(p.get("quantity").asString) }

    /** The home graph, and the host of the flow that [action] opens on it for [data]. */
    private fun openFlow(action: Int, data: Parcelable): Pair<NavHostFragment, NavHostFragment> {
        val home = homeGraphHost()
        home.navController.navigate(action, bundleOf("orderData" to data))
        shadowOf(Looper.getMainLooper()).idle()
        return home to home.top.childFragmentManager.fragments.single() as NavHostFragment
    }

    /** Taps the button of the overview on top of [flow]. */
    private fun placeOnOverview(flow: NavHostFragment) {
        val list = flow.top.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        awaitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        val button = { (0 until list.childCount).map { list.getChildAt(it) }.firstNotNullOfOrNull { it.findViewById<LoadingButton2>(R.id.loadingButton) } }
        awaitUntil { list.requestLayout(); button() != null }
        button()!!.performClick()
    }

    @Test
    fun theWarningLeadsToTheOverviewWhoseButtonPlacesTheOrder() {
        val (data, order) = preparedSapOrder(koin)
        val before = heldSap()

        val (home, flow) = openFlow(R.id.toOrderFlow, data)
        flow.navController.navigate(R.id.toSolraVexFragment, bundleOf("orderData" to order))
        shadowOf(Looper.getMainLooper()).idle()
        flow.top.tap("SolraVexView_confirm_button")

        assertTrue(flow.top is OrderOverviewFragment)
        placeOnOverview(flow)
        awaitUntil { heldSap().compareTo(before + BigDecimal("2")) == 0 }
        // The placed order closes its flow, back to the screen it was opened from.
        awaitUntil { home.navController.currentDestination?.id == R.id.accountsOverviewFragment }
    }

    /** The order book's entry of the order [id] of depot ba-1, read afresh. */
    private fun bookEntry(id: Identifier) = koin.get<OrderBookProvider>().apply { clear() }.getOrderBook(Identifier("ba-1")).blockingFirst()
        .single { it.summary.orderReferenceNumber == id.value }

    /** An open limit order at 170 €, whose change flow goes on to its overview with the new limit of 165.50 €: the home host, the flow and the order's id. */
    private fun changeOverview(): Triple<NavHostFragment, NavHostFragment, Identifier> {
        val account = Identifier("ba-1")
        val orders = koin.get<OrderApi>()
        val order = orders.placeOrder(account, Side.BUY, SAP, BrokerStandIn.XETRA).blockingGet()
        orders.updateOrder(account, order.id, Limit(LimitType.LIMIT, Amount(BigDecimal("170.00"), Units.CURRENCY, CurrencyCode.EUR), null, null),
            Amount(BigDecimal("3"), Units.PIECES, null), Validity(ValidityType.GOOD_FOR_DAY, null)).blockingGet()
        orders.instructConfirmed(server, account, order.id)

        val (home, flow) = openFlow(R.id.actionToChangeOrderDialog, OrderChangeData(account, Side.BUY, bookEntry(order.id), false, emptyList()))
        (flow.top as BriteNoFragment).presenter.run { setLimitText("165.50"); submit() }
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(flow.top is ChangeOrderOverviewFragment)
        return Triple(home, flow, order.id)
    }

    @Test
    fun aChangedOrderGetsItsNewLimitAndClosesItsFlow() {
        val (home, flow, order) = changeOverview()
        placeOnOverview(flow)
        awaitUntil { BigDecimal("165.50").compareTo(bookEntry(order).summary.limit.price!!.value) == 0 }
        // The changed order closes its flow, back to the screen it was opened from.
        awaitUntil { home.navController.currentDestination?.id == R.id.accountsOverviewFragment }
    }

    @Test
    fun aBlockedSecondFactorLeavesTheChangesOverviewBackToTheNewLimit() {
        val (_, flow, _) = changeOverview()
        blockSecondFactor(server)
        placeOnOverview(flow)
        awaitUntil { flow.top is BriteNoFragment }
    }

    private companion object {
        const val SAP = "DE0007164600"
    }
}
