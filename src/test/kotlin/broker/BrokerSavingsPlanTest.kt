package broker

import androidx.navigation.fragment.NavHostFragment
import app.resource.ResourceIds
import cards.clickTag
import com.solvevia.banking.R
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.broker.data.model.AipOrderDataModel
import com.solvevia.banking.broker.presentation.aiporderoverview.AipOrderOverviewFragment
import com.solvevia.banking.broker.presentation.dordedex.AipScheduleFragment
import com.solvevia.banking.broker.presentation.exantepdfpreview.ExAntePdfPreviewFragment
import com.solvevia.banking.broker.presentation.instrumentdetails.ui.InstrumentDetailsFragment
import com.solvevia.banking.broker.presentation.zenlefen.AipOrderAmountFragment
import java.math.BigDecimal
import orders.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import transfers.blockSecondFactor

/**
 * A savings plan in the ETF as its details open it: its rate, checked against the plan's minimum, its schedule, then its
 * overview, which places the plan or opens its costs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class BrokerSavingsPlanTest : DepotTest() {

    @Test
    fun aRateBelowTheMinimumIsRefusedAndAValidOneBecomesThePlansAmount() {
        val (_, flow) = etfPlan()
        val rate = flow.top as AipOrderAmountFragment
        rate.viewModel.onAmountChanged("10")
        clickTag(rate, "OrderAmountInputView_continue_button")
        awaitUntil { rate.viewModel.uiState.value.error != null }
        assertEquals(ResourceIds.aip_rate_amount_too_small_error_v2, rate.viewModel.uiState.value.error?.title)
        assertEquals(rate, flow.top)

        flow.pastTheRate("100")
        val next = (flow.top as AipScheduleFragment).requireArguments().getParcelable<AipOrderDataModel>("zenviRixData")!!
        assertEquals(0, BigDecimal("100").compareTo(next.getAmount().value))
        assertEquals(Amount(BigDecimal("25.00"), Units.CURRENCY, CurrencyCode.EUR), next.minimumRate)
    }

    /** A plan of 50 EUR a month, past its rate and schedule: the home host and the flow on the plan's overview. */
    private fun planOverview(): Pair<NavHostFragment, NavHostFragment> = etfPlan().also { (_, flow) ->
        flow.pastTheRate("50")
        clickTag(flow.top, "DordeDexView_continue_button")
        awaitUntil { (flow.childFragmentManager.primaryNavigationFragment as? AipOrderOverviewFragment)?.view != null }
    }

    @Test
    fun aMonthlySavingsPlanIsInstructed() {
        val (home, flow) = planOverview()
        (flow.top as AipOrderOverviewFragment).viewModel.submitOrder()
        // Placing the plan closes its flow back to where it started.
        awaitUntil { home.childFragmentManager.primaryNavigationFragment is InstrumentDetailsFragment }
        assertTrue(server.store.getAsJsonObject("automaticInvestmentPlans").entrySet().filter { it.key != "aip-1" }
            .map { it.value.asJsonObject }
            .any { it.get("isin").asString == "IE00B4L5Y983" && it.get("status").asString in setOf("current", "future") })
    }

    @Test
    fun aBlockedSecondFactorLeavesThePlansOverviewBackToItsSchedule() {
        val (_, flow) = planOverview()
        blockSecondFactor(server)
        (flow.top as AipOrderOverviewFragment).viewModel.submitOrder()
        awaitUntil { flow.childFragmentManager.primaryNavigationFragment is AipScheduleFragment }
    }

    @Test
    fun theSavingsPlanOverviewOpensThePlansCostsAsAPdf() {
        val (_, flow) = planOverview()
        val overview = flow.top as AipOrderOverviewFragment
        overview.tapText(overview.getString(R.string.aip_order_overview_ex_ante_document_button_title))

        // The preview shows the plan's own cost document (Robolectric's PDF renderer can't open its file here).
        awaitUntil { flow.childFragmentManager.primaryNavigationFragment is ExAntePdfPreviewFragment }
        val validated = overview.requireArguments().getParcelable<AipOrderDataModel>("zenviRixData")!!
        assertEquals(validated.getExAnteDocumentUri(), flow.top.requireArguments().getString("documentUri"))
    }
}
