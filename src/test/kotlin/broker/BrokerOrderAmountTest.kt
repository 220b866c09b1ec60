package broker

import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.broker.format.AmountFormatter
import app.broker.limit.LimitTypeSelectionItemModel
import app.broker.mapping.getValidityResId
import app.event.UiEvent
import app.galviria.PlaceOrderViewModel
import app.resource.ResourceIds
import app.text3.Text
import app.text3.ofValue
import app.text3.resolveString
import broker.service.ListingsApi
import chargeback.idleMain
import com.solvevia.banking.R
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.LimitType
import com.solvevia.banking.api.broker.model.shared.Side
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.broker.model.shared.ValidityType
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.broker.data.model.OrderCreationData
import com.solvevia.banking.broker.presentation.galviria.GalviRiaFragment
import com.solvevia.banking.broker.presentation.limittype.LimitTypeSelectionFragment
import com.solvevia.banking.broker.presentation.orderamount.OrderAmountAction
import com.solvevia.banking.broker.presentation.orderamount.OrderAmountFragment
import com.solvevia.banking.broker.presentation.orderamount.OrderAmountViewModel
import com.solvevia.banking.broker.presentation.orderoptions.OrderOptionsFragment
import com.solvevia.banking.broker.presentation.orderoverview.OrderOverviewAction
import com.solvevia.banking.broker.presentation.orderoverview.OrderOverviewFragment
import com.solvevia.banking.broker.presentation.validity.ValiditySelectionFragment
import com.solvevia.banking.uilibrary.listadapter.ListAdapter
import java.math.BigDecimal
import number.format.ValueContext
import orderoverview.items.OrderOverviewKeyValueItem
import orderoverview.items.OrderOverviewNavigationItem
import orders.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import trading.order.GalviRiaItemModel
import trading.order.OrderCreationState
import transfers.StandInServerTest
import transfers.blockSecondFactor
import transfers.signInOnEnrolledDevice
import ui.state.ControlState

/**
 * The order flow from the home graph as its host joins it: the market, then the amount with its limit type and order
 * options, then the overview of the order prepared at the stand-in broker, whose cost info leads back to the amount;
 * and the amount screen's own rules on orders initiated there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class BrokerOrderAmountTest : StandInServerTest() {

    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() = startOrderFlowSession()

    private val NavHostFragment.at get() = navController.currentDestination?.id

    /** What the instrument details hand to the order flow on a [side] of SAP from depot ba-1 holding [held] pieces. */
    private fun orderData(side: Side, held: Amount? = null) = OrderCreationData(
        accountId = ACCOUNT, side = side, listings = koin.get<ListingsApi>().getListings(ACCOUNT, SAP, side).blockingGet(),
        regulatoryDocuments = emptyList(), experienceInfoIncomplete = false, quote = null, availableQuantity = held,
        multipleSellablePositions = false,
    )

    /** The amount screen's view model for [data], once Xetra is chosen and the order is initiated at the broker. */
    private fun amountOnXetra(data: OrderCreationData, adjust: (OrderCreationData) -> OrderCreationData = { it }): OrderAmountViewModel {
        val markets = koin.get<PlaceOrderViewModel> { parametersOf(data) }
        markets.selectItem(markets.items.filterIsInstance<GalviRiaItemModel>().single { it.marketId == BrokerStandIn.XETRA })
        markets.placeOrder()
        return koin.get { parametersOf(adjust((markets.eventFlow.value as OrderCreationState.Continue).orderData)) }
    }

    /** Buys 2 SAP on Xetra with a limit of 150 € good till cancelled, chosen on the amount's limit type, options and validity; returns the flow on the overview. */
    private fun limitOrderOverview(): NavHostFragment {
        val home = homeGraphHost()
        home.navController.navigate(R.id.toOrderFlow, bundleOf("orderData" to orderData(Side.BUY)))
        idleMain()
        val flow = home.top.childFragmentManager.fragments.single() as NavHostFragment

        val markets = (flow.top as GalviRiaFragment).viewModel
        markets.selectItem(markets.items.filterIsInstance<GalviRiaItemModel>().single { it.marketId == BrokerStandIn.XETRA })
        markets.placeOrder()
        idleMain()
        (flow.top as OrderAmountFragment).viewModel.onAction(UiEvent.OrderTypeClick)
        idleMain()
        val limitTypes = flow.top as LimitTypeSelectionFragment
        val limit = limitTypes.viewModel.items.filterIsInstance<LimitTypeSelectionItemModel>().single { it.limitType == LimitType.LIMIT }
        limitTypes.tapText(limitTypes.getString(limit.title))
        idleMain()
        (flow.top as OrderOptionsFragment).viewModel.onValidityEdit()
        idleMain()
        val validities = (flow.top as ValiditySelectionFragment).viewModel
        validities.selectItem(validities.items.single { it.validity.validityType == ValidityType.GOOD_TILL_CANCEL })
        validities.confirmSelection()
        idleMain()
        val options = (flow.top as OrderOptionsFragment).viewModel
        options.onLimitInputChanged("150")
        options.onApply()
        idleMain()

        assertEquals(R.id.orderCreationFragment, flow.at)
        (flow.top as OrderAmountFragment).viewModel.run {
            // A buy with a quote is entered in euros; the unit switch turns the field to pieces.
            onAction(UiEvent.UnitSwitchClick)
            onAction(UiEvent.ValueChange("2"))
            onAction(UiEvent.ContinueClick)
        }
        idleMain()
        assertEquals(R.id.orderOverviewFragment, flow.at)
        return flow
    }

    /** Taps the overview's row that [row] picks, once it is laid out. */
    private fun NavHostFragment.tapRow(row: (Any) -> Boolean) {
        val list = top.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        awaitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        val position = (list.adapter as ListAdapter<*, *>).currentList.indexOfFirst(row)
        list.scrollToPosition(position)
        awaitUntil { list.requestLayout(); list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idleMain()
    }

    @Test
    fun aLimitOrderGoesFromItsAmountToTheOverviewOfItsPreparedOrder() {
        val overview = limitOrderOverview().top as OrderOverviewFragment
        val prepared = server.store.getAsJsonObject("brokerOrders").entrySet().map { it.value.asJsonObject }.single { it.get("state").asString == "validated" }
        assertEquals(0, BigDecimal("150").compareTo(prepared.getAsJsonObject("limit").getAsJsonObject("price").get("value").asBigDecimal))
        assertEquals("good-till-cancel", prepared.getAsJsonObject("validity").get("validityType").asString)

        val rows = overview.viewModel.state.value!!.viewList.filterIsInstance<OrderOverviewKeyValueItem>()
            .associate { it.key to it.value.resolveString(overview.resources) }
        assertEquals(overview.getString(getValidityResId(ValidityType.GOOD_TILL_CANCEL)), rows[app.resource.R.string.brk_overview_validity])
        assertEquals(
            AmountFormatter().format(Amount(BigDecimal("2"), Units.PIECES, null), ValueContext.POSITION_QUANTITY)!!.resolveString(overview.resources),
            rows[app.resource.R.string.brk_overview_quantity],
        )
    }

    @Test
    fun theOverviewsChangeRowLeadsBackToTheAmountWhichGoesOnToTheLimitType() {
        val flow = limitOrderOverview()
        flow.tapRow { it is OrderOverviewNavigationItem && it.action == OrderOverviewAction.ShowInfoAction }
        assertEquals(R.id.limitTypeSelectionFragment, flow.at)
        assertEquals(R.id.orderCreationFragment, flow.navController.previousBackStackEntry?.destination?.id)
    }

    @Test
    fun aBlockedSecondFactorLeavesTheOverviewBackToTheAmount() {
        // The order is confirmed with this device's second factor, which the bank has blocked.
        signInOnEnrolledDevice(koin, server)
        val flow = limitOrderOverview()
        blockSecondFactor(server)
        (flow.top as OrderOverviewFragment).viewModel.submitOrder()
        idleMain()
        assertEquals(R.id.orderCreationFragment, flow.at)
    }

    @Test
    fun theBrokersRefusalStaysOnTheAmountInItsOwnWordsUntilTheAmountChanges() {
        val amount = amountOnXetra(orderData(Side.BUY))
        // 20 pieces at 182.40 € are more than the 2,500 € on the settlement account.
        amount.onAction(UiEvent.UnitSwitchClick)
        amount.onAction(UiEvent.ValueChange("20"))
        amount.onAction(UiEvent.ContinueClick)

        assertEquals(null, amount.events.value)
        assertEquals(Text.Value("Not enough money on the settlement account"), amount.stateFlow.value.validationError?.message)
        assertEquals(ControlState.ENABLED, amount.stateFlow.value.continueButtonState)
        amount.onAction(UiEvent.ValueChange("10"))
        assertEquals(null, amount.stateFlow.value.validationError)
    }

    @Test
    fun withoutAQuoteContinueAsksForALimitBeforeTheBrokerIsAsked() {
        // An instrument without a quote counts as a penny stock, and its market order has no limit price.
        val amount = amountOnXetra(orderData(Side.BUY)) { it.copy(quote = null) }
        assertEquals(ControlState.ENABLED, amount.stateFlow.value.continueButtonState)
        assertEquals(ofValue("—"), amount.stateFlow.value.orderTypePrice)

        amount.onAction(UiEvent.ContinueClick)
        val order = (amount.events.value as OrderAmountAction.OrderOptions).orderData.getOrderId()
        assertEquals("initiated", server.store.getAsJsonObject("brokerOrders").getAsJsonObject(order.value).get("state").asString)
    }

    @Test
    fun aSellIsEnteredInPiecesUpToTheHeldPosition() {
        val held = Amount(BigDecimal("10"), Units.PIECES, null)
        val amount = amountOnXetra(orderData(Side.SELL, held))
        assertEquals(Text.Res(ResourceIds.availablePositionText, AmountFormatter().format(held, ValueContext.POSITION_QUANTITY)!!), amount.positionAmount)
        amount.onAction(UiEvent.ValueChange("12"))
        assertTrue(amount.stateFlow.value.availabilityError)

        amount.onAction(UiEvent.AvailableAmountClick)
        assertEquals(Units.PIECES, amount.stateFlow.value.amountInput.amountUnit.unit)
        assertEquals("10", amount.stateFlow.value.amountInput.rawInput)
        assertFalse(amount.stateFlow.value.availabilityError)
        // With several positions to sell from, no single held amount is offered.
        assertNull(amountOnXetra(orderData(Side.SELL, held).copy(multipleSellablePositions = true)).positionAmount)
    }

    private companion object {
        val ACCOUNT = Identifier("ba-1")
        const val SAP = "DE0007164600"
    }
}
