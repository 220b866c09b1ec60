package broker

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.broker.format.AmountFormatter
import app.broker.limit.LimitTypeSelectionGroupTitleModel
import app.broker.limit.LimitTypeSelectionItemModel
import app.broker.mapping.getValidityResId
import app.event.UiEvent
import app.resource.ResourceIds
import app.text3.Text
import app.text3.resolveString
import cards.clickTag
import com.google.gson.JsonParser
import com.solvevia.banking.R
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.LimitType
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.broker.model.shared.ValidityType
import com.solvevia.banking.broker.presentation.limittype.LimitTypeSelectionFragment
import com.solvevia.banking.broker.presentation.orderamount.OrderAmountFragment
import com.solvevia.banking.broker.presentation.orderoptions.OrderOptionsFragment
import com.solvevia.banking.broker.presentation.orderoverview.OrderOverviewAction
import com.solvevia.banking.broker.presentation.orderoverview.OrderOverviewFragment
import com.solvevia.banking.broker.presentation.validity.ValiditySelectionFragment
import com.solvevia.banking.uilibrary.listadapter.ListAdapter
import com.solvevia.banking.uilibrary.ui.StyledTextInput
import java.math.BigDecimal
import number.format.ValueContext
import orderoverview.items.OrderOverviewKeyValueItem
import orderoverview.items.OrderOverviewNavigationItem
import orders.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import transfers.blockSecondFactor
import ui.state.ControlState

/**
 * The order flow as SAP's details open it: the market, then the amount with its limit type and order options, then the
 * overview of the order prepared at the stand-in broker, whose cost info leads back to the amount; and the amount
 * screen's own rules on orders initiated there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class BrokerOrderAmountTest : DepotTest() {

    /** SAP's buy on Xetra, on its amount screen. */
    private fun buyAmount(): NavHostFragment = buySap().second.apply { continueOnXetra() }

    /** Buys 2 SAP on Xetra with a limit of 150 € good till cancelled, chosen on the amount's limit type, options and validity; returns the flow on the overview. */
    private fun limitOrderOverview(): NavHostFragment {
        // Each step waits on awaitAt before casting top, because top only changes once navigation
        // has run; a cast made too early would throw.
        val flow = buyAmount()
        (flow.top as OrderAmountFragment).viewModel.onAction(UiEvent.OrderTypeClick)
        flow.awaitAt(R.id.limitTypeSelectionFragment)
        val limitTypes = flow.top as LimitTypeSelectionFragment
        // The market's limit types come in groups, the market order chosen.
        assertEquals(listOf("title", "MARKET*", "LIMIT", "title", "STOP"), limitTypes.viewModel.items.map {
            // Each item becomes a token. A group title becomes "title", and a limit item becomes
            // its type's name, followed by "*" when it is selected. So "MARKET*" means the market
            // order is preselected, and any other kind of item prints via toString and breaks the
            // match.
            when (it) {
                is LimitTypeSelectionGroupTitleModel -> "title"
                is LimitTypeSelectionItemModel -> it.limitType.name + if (it.selected) "*" else ""
                else -> it.toString()
            }
        })
        // single() fails unless exactly one LIMIT item is offered.
        val limit = limitTypes.viewModel.items.filterIsInstance<LimitTypeSelectionItemModel>().single { it.limitType == LimitType.LIMIT }
        // The limit item is tapped by its displayed title, so the click goes through the Compose
        // screen as a user's would.
        limitTypes.tapText(limitTypes.getString(limit.title))
        flow.awaitAt(R.id.orderOptionsFragment)
        (flow.top as OrderOptionsFragment).viewModel.onValidityEdit()
        flow.awaitAt(R.id.validitySelectionFragment)
        val validities = (flow.top as ValiditySelectionFragment).viewModel
        // single() requires exactly one good-till-cancel entry among the validities.
        validities.selectItem(validities.items.single { it.validity.validityType == ValidityType.GOOD_TILL_CANCEL })
        validities.confirmSelection()
        flow.awaitAt(R.id.orderOptionsFragment)
        val options = (flow.top as OrderOptionsFragment).viewModel
        // The limit is given as raw text, as a user would type it. onApply then leads back to the
        // amount screen.
        options.onLimitInputChanged("150")
        options.onApply()
        flow.awaitAt(R.id.orderCreationFragment)
        // Two pieces on the amount screen continue to the overview of the prepared order.
        flow.enterPieces("2")
        flow.awaitAt(R.id.orderOverviewFragment)
        return flow
    }

    /** Taps the overview's row that [row] picks, once it is laid out. */
    private fun NavHostFragment.tapRow(row: (Any) -> Boolean) {
        val list = top.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // The adapter fills asynchronously. Searching it before it has items would give -1 from
        // indexOfFirst.
        awaitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // The row is looked up in the adapter's data, not among the views, so rows off screen are
        // found too. It gives -1 if no row matches.
        val position = (list.adapter as ListAdapter<*, *>).currentList.indexOfFirst(row)
        list.scrollToPosition(position)
        // Calling requestLayout on each poll makes the list bind the position it scrolled to.
        // Until then, findViewHolderForAdapterPosition returns null.
        awaitUntil { list.requestLayout(); list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun aLimitOrderGoesFromItsAmountToTheOverviewOfItsPreparedOrder() {
        val overview = limitOrderOverview().top as OrderOverviewFragment
        // Exactly one stored order may be in the state "validated", the one the overview prepared.
        // single() fails if there are none or several.
        val prepared = server.store.getAsJsonObject("brokerOrders").entrySet().map { it.value.asJsonObject }.single { it.get("state").asString == "validated" }
        // compareTo is used instead of equals, because BigDecimal equality also compares scale:
        // 150 and 150.00 would differ under equals.
        assertEquals(0, BigDecimal("150").compareTo(prepared.getAsJsonObject("limit").getAsJsonObject("price").get("value").asBigDecimal))
        assertEquals("good-till-cancel", prepared.getAsJsonObject("validity").get("validityType").asString)

        awaitUntil { overview.viewModel.state.value != null }
        // Rows are keyed by their label resource and resolved against the fragment's resources, so
        // the assertions compare the strings as displayed.
        val rows = overview.viewModel.state.value!!.viewList.filterIsInstance<OrderOverviewKeyValueItem>()
            .associate { it.key to it.value.resolveString(overview.resources) }
        // The expected value is built by the same formatter and mapping the app uses, not from a
        // hard-coded string.
        assertEquals(overview.getString(getValidityResId(ValidityType.GOOD_TILL_CANCEL)), rows[app.resource.R.string.brk_overview_validity])
        assertEquals(
            AmountFormatter().format(Amount(BigDecimal("2"), Units.PIECES, null), ValueContext.POSITION_QUANTITY)!!.resolveString(overview.resources),
            rows[app.resource.R.string.brk_overview_quantity],
        )
    }

    @Test
    fun aFundBelowOneEuroBoughtAtItsFundCompanyTakesTheLimitTypedOnItsOptions() {
        // The ETF is also sold by its fund company, whose limit type the customer can't change, and is quoted
        // below one euro: a penny stock, whose order needs a limit.
        server.store.getAsJsonObject("markets").add("FOND", JsonParser.parseString(
            """{"name": "Fondsgesellschaft", "marketType": "organised-trading-facility", "country": "DE", "minimalQuantity": "1",
              "options": [{"limitType": "market", "validityTypes": ["good-till-cancel"]}, {"limitType": "limit", "validityTypes": ["good-till-cancel"]}]}"""
        ))
        // The fund's quote becomes 0.80, below one euro, and the fund company's market is added to
        // it.
        server.store.getAsJsonObject("instruments").getAsJsonObject("IE00B4L5Y983").apply {
            getAsJsonArray("markets").add("FOND")
            addProperty("price", "0.80")
        }
        val flow = positionDetails("iShares Core MSCI World").flowOf("buyButton")
        val markets = flow.top
        // Picks the fund company's market by its label in the list, then continues to the amount.
        clickTag(markets, "GalviRiaView_list_item", markets.getString(ResourceIds.m3_order_buy_primary_broker))
        clickTag(markets, "GalviRiaView_continue_button")
        flow.awaitAt(R.id.orderCreationFragment)
        // Without a limit, the amount's Continue opens the order options.
        clickTag(flow.top, "OrderAmountInputView_continue_button")
        flow.awaitAt(R.id.orderOptionsFragment)

        val options = flow.top.requireView()
        // The limit of 0.75 is typed into the input view and applied with the loading button, the
        // path a user takes. limitOrderOverview, by contrast, calls the view model.
        options.requireViewById<StyledTextInput>(R.id.limitInput).textInput.setText("0.75")
        options.requireViewById<View>(R.id.loadingButton).performClick()
        // Reaching the amount again shows that the options accepted the typed limit.
        flow.awaitAt(R.id.orderCreationFragment)
    }

    @Test
    fun theOverviewsChangeRowLeadsBackToTheAmountWhichGoesOnToTheLimitType() {
        val flow = limitOrderOverview()
        // Picks the navigation row whose action is ShowInfoAction.
        flow.tapRow { it is OrderOverviewNavigationItem && it.action == OrderOverviewAction.ShowInfoAction }
        flow.awaitAt(R.id.limitTypeSelectionFragment)
        // The entry below the limit type is the amount screen, so the row leads back to the amount
        // rather than stacking the limit type on the overview.
        assertEquals(R.id.orderCreationFragment, flow.navController.previousBackStackEntry?.destination?.id)
    }

    @Test
    fun aBlockedSecondFactorLeavesTheOverviewBackToTheAmount() {
        val flow = limitOrderOverview()
        // The block is set only once the overview is reached, so preparing the order is untouched
        // and only placing it meets the block.
        blockSecondFactor(server)
        flow.placeOnOverview()
        // With the second factor blocked, placing returns the flow to the amount screen.
        flow.awaitAt(R.id.orderCreationFragment)
    }

    @Test
    fun theBrokersRefusalStaysOnTheAmountInItsOwnWordsUntilTheAmountChanges() {
        val flow = buyAmount()
        // 20 pieces at 182.40 € are more than the 2,500 € on the settlement account.
        flow.enterPieces("20")
        // From here on the test reads the amount screen's state from its view model rather than
        // from its views.
        val amount = (flow.top as OrderAmountFragment).viewModel
        // The refusal arrives after the amount is entered, so the test polls for it.
        awaitUntil { amount.stateFlow.value.validationError != null }

        // at is the flow's current destination, which stays on the amount instead of moving on.
        assertEquals(R.id.orderCreationFragment, flow.at)
        // The message is a Text.Value carrying the broker's own wording, not a string resource of
        // the app.
        assertEquals(Text.Value("Not enough money on the settlement account"), amount.stateFlow.value.validationError?.message)
        // Continue stays enabled.
        assertEquals(ControlState.ENABLED, amount.stateFlow.value.continueButtonState)
        amount.onAction(UiEvent.ValueChange("10"))
        // Entering 10 clears the error right away. No wait is needed, so the clearing happens
        // within onAction.
        assertEquals(null, amount.stateFlow.value.validationError)
    }

    @Test
    fun aSellIsEnteredInPiecesUpToTheHeldPosition() {
        val flow = positionDetails().flowOf("sellButton")
        flow.continueOnXetra()
        val amount = (flow.top as OrderAmountFragment).viewModel
        val held = Amount(BigDecimal("10"), Units.PIECES, null)
        // The held position of 10 pieces is shown through availablePositionText, wrapping the same
        // formatter output that the quantity row uses.
        assertEquals(Text.Res(ResourceIds.availablePositionText, AmountFormatter().format(held, ValueContext.POSITION_QUANTITY)!!), amount.positionAmount)
        // 12 is more than the 10 held, so the availability error is set.
        amount.onAction(UiEvent.ValueChange("12"))
        assertTrue(amount.stateFlow.value.availabilityError)

        // Tapping the available amount fills in the whole position: 10 pieces, as raw input "10",
        // with the error cleared.
        amount.onAction(UiEvent.AvailableAmountClick)
        assertEquals(Units.PIECES, amount.stateFlow.value.amountInput.amountUnit.unit)
        assertEquals("10", amount.stateFlow.value.amountInput.rawInput)
        assertFalse(amount.stateFlow.value.availabilityError)
    }
}
