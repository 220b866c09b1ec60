package broker

import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import app.broker.format.AmountFormatter
import app.broker.mapping.getValidityResId
import app.changeorder.OptionsItem
import app.text3.resolveString
import app.theme.lightColors
import cards.all
import cards.clickTag
import com.solvevia.banking.R
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.broker.model.shared.ValidityType
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.broker.presentation.briteno.ChangeOrderFragment
import com.solvevia.banking.broker.presentation.changeorder.ChangeOrderDialogFragment
import com.solvevia.banking.broker.presentation.instrumentdetails.ui.InstrumentDetailsFragment
import com.solvevia.banking.broker.presentation.orderoverview.ChangeOrderOverviewFragment
import com.solvevia.banking.broker.presentation.orderoverview.OrderOverviewFragment
import java.math.BigDecimal
import number.format.ValueContext
import orderoverview.items.OrderOverviewKeyValueItem
import orders.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import transfers.blockSecondFactor

/**
 * The order overview: a market order on Xetra, prepared at the stand-in broker, shows its terms and the costs the broker
 * states before execution, and its button places the order; the change of an open order goes from its new limit to
 * its own overview.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class BrokerOrderOverviewTest : DepotTest() {

    /**
     * Sums the quantities of all stored positions of account ba-1 in SAP's ISIN. The fold starts
     * at zero, so with no position the sum is 0, and several lots add up: 10 and 2 give 12.
     */
    private fun heldSap() = server.store.getAsJsonObject("positions").entrySet().map { it.value.asJsonObject }
        .filter { it.get("accountId").asString == "ba-1" && it.get("isin").asString == "DE0007164600" }
        .fold(BigDecimal.ZERO) { sum, p -> sum + BigDecimal(p.get("quantity").asString) }

    @Test
    fun aMarketOrderShowsItsTermsAndCostsAndItsButtonPlacesItInTheDepot() {
        val before = heldSap()
        // sapOverview gives both the home host, needed to check where the flow ends, and the order
        // flow itself.
        val (home, flow) = sapOverview()
        val overview = flow.top as OrderOverviewFragment
        // Waits for loading to end, because rows read earlier could lack the broker's costs.
        awaitUntil { overview.viewModel.state.value?.loading == false }
        val rows = overview.viewModel.state.value!!.viewList.filterIsInstance<OrderOverviewKeyValueItem>()
            .associate { it.key to it.value.resolveString(overview.resources) }
        val formatter = AmountFormatter()
        // The fee of 4.90 EUR is formatted as the app formats amounts, so the check does not
        // hard-code symbols or separators.
        assertEquals(formatter.format(Amount(BigDecimal("4.90"), Units.CURRENCY, CurrencyCode.EUR), ValueContext.DEFAULT)!!.resolveString(overview.resources),
            rows[app.resource.R.string.brk_overview_fee])
        assertEquals(formatter.format(Amount(BigDecimal("2"), Units.PIECES, null), ValueContext.POSITION_QUANTITY)!!.resolveString(overview.resources),
            rows[app.resource.R.string.brk_overview_quantity])
        assertEquals(overview.getString(getValidityResId(ValidityType.GOOD_FOR_DAY)), rows[app.resource.R.string.brk_overview_validity])

        flow.placeOnOverview()
        // compareTo ignores BigDecimal scale. The position must grow by exactly the 2 ordered
        // pieces.
        awaitUntil { heldSap().compareTo(before + BigDecimal("2")) == 0 }
        // The placed order closes its flow, back to the screen it was opened from.
        awaitUntil { home.childFragmentManager.primaryNavigationFragment is InstrumentDetailsFragment }
    }

    @Test
    fun theChangeFormShowsTheValidityInTheSubduedColour() {
        val (_, flow) = changeOfTheOpenOrder()
        val form = flow.top as ChangeOrderFragment
        // The one data item marked valueSubdued is taken as the validity, and its resolved text is
        // what the Compose tree is searched for.
        val validity = form.presenter.stateView.value.items.filterIsInstance<OptionsItem.DataItem>().single { it.valueSubdued }
            .value.resolveString(form.resources)
        // The form's first child is cast to the Compose root, whose unmerged semantics reach every
        // text node.
        val root = (form.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest
        // Finds a node that shows the validity text and asks its GetTextLayoutResult action for
        // the layout. The layout's input style holds the colour drawn. The result stays null until
        // a layout exists.
        fun colour() = root.semanticsOwner.unmergedRootSemanticsNode.all()
            .filter { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == validity } }
            .firstNotNullOfOrNull { node ->
                mutableListOf<TextLayoutResult>().also { node.config.getOrNull(SemanticsActions.GetTextLayoutResult)?.action?.invoke(it) }.firstOrNull()
            }?.layoutInput?.style?.color
        // measureAndLayoutForTest forces a layout pass on each poll, so a text layout result
        // exists to read.
        awaitUntil { root.measureAndLayoutForTest(); colour() != null }
        // Subdued means the secondary text colour of the light palette.
        assertEquals(lightColors().textSecondary, colour())
    }

    /** The open order's change form (its limit of 250 € filled in), with the new limit of 245.50 €, on its overview: the home host and the flow. */
    private fun changeOverview() = changeOfTheOpenOrder().also { (_, flow) ->
        val form = flow.top as ChangeOrderFragment
        // There must be exactly one limit item. Its prefilled input only needs to start with 250,
        // so any decimals are allowed.
        val limit = form.presenter.stateView.value.items.filterIsInstance<OptionsItem.LimitItem>().single().limitInput
        assertTrue(limit?.inputRaw.orEmpty().startsWith("250"))
        // The new limit goes through the presenter as text, as if typed.
        form.presenter.setLimitText("245.50")
        clickTag(form, "BriteNoView_continue_button")
        // The continue button leads to the change's own overview fragment, not to
        // OrderOverviewFragment.
        awaitUntil { (flow.childFragmentManager.primaryNavigationFragment as? ChangeOrderOverviewFragment)?.view != null }
    }

    /**
     * Reads ord-1's limit price directly from the store, the value that placing a change must
     * alter.
     */
    private fun limit() = server.store.getAsJsonObject("brokerOrders").getAsJsonObject("ord-1").getAsJsonObject("limit")
        .getAsJsonObject("price").get("value").asBigDecimal

    @Test
    fun aChangedOrderGetsItsNewLimitAndClosesItsFlow() {
        val (home, flow) = changeOverview()
        flow.placeOnOverview()
        // The value is compared without regard to scale, so a stored 245.5 would also pass.
        awaitUntil { BigDecimal("245.50").compareTo(limit()) == 0 }
        // The changed order closes its flow, back to the screen it was opened from.
        awaitUntil { home.childFragmentManager.primaryNavigationFragment.let { it !is ChangeOrderDialogFragment && it?.view != null } }
    }

    @Test
    fun aBlockedSecondFactorLeavesTheChangesOverviewBackToTheNewLimit() {
        val (_, flow) = changeOverview()
        blockSecondFactor(server)
        flow.placeOnOverview()
        // With the second factor blocked, the flow goes back to the change form.
        awaitUntil { flow.childFragmentManager.primaryNavigationFragment is ChangeOrderFragment }
        // The stored limit is still 250.00, so nothing was changed.
        assertEquals(0, BigDecimal("250.00").compareTo(limit()))
    }
}
