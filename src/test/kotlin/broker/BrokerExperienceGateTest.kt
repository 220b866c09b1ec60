package broker

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cards.all
import androidx.navigation.fragment.NavHostFragment
import app.base.SingleChoiceMenuBottomSheetFragment
import app.broker.mapping.getExecutionPeriodResId
import app.resource.ResourceIds
import cards.clickTag
import com.solvevia.banking.broker.presentation.orderamount.OrderAmountFragment
import chargeback.nodes
import com.solvevia.banking.R
import com.solvevia.banking.api.broker.model.legacyorderbook.AipExecutionPeriod
import com.solvevia.banking.broker.presentation.dordedex.AipScheduleFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import orders.awaitLaidOut
import orders.awaitUntil
import java.time.LocalDate
import zenvirix.ExecutionDayHelper

/**
 * The broker's order and savings plan flows as the instrument details open them: the
 * gates before an order and a savings plan for a customer whose investment experience is incomplete, the information
 * before a sale from several positions, and the savings plan's schedule (with its menus).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class BrokerExperienceGateTest : DepotTest() {

    /** The flow that [open] starts for a customer without investment experience: at its [gate], then past it on [next]. */
    private fun pastTheGateOf(gate: Int, next: Int, open: () -> Pair<NavHostFragment, NavHostFragment>): NavHostFragment {
        withoutInvestmentExperience()
        val flow = open().second
        assertEquals(gate, flow.at)
        flow.pastTheGate()
        assertEquals(next, flow.at)
        // The gate leaves the flow: the next step is its first screen, which a placed order's or plan's overview closes from.
        assertNull(flow.navController.previousBackStackEntry)
        return flow
    }

    @Test
    fun anOrderStartsAtTheGateAndGoesOnToTheMarketsWhereNothingIsInitiatedBeforeAMarketIsChosen() {
        val flow = pastTheGateOf(R.id.instrumentMessageFragment, R.id.order_search) { buySap() }

        val markets = flow.top
        markets.awaitLaidOut { markets.texts().containsAll(listOf("Xetra", "Tradegate")) }
        val proceed = markets.nodes { it.config.getOrNull(SemanticsProperties.TestTag) == "GalviRiaView_continue_button" }
        assertTrue(proceed.all { it.all().any { n -> SemanticsProperties.Disabled in n.config } })
        assertEquals(1, server.store.getAsJsonObject("brokerOrders").size())
    }

    @Test
    fun aSaleFromSeveralPositionsStartsAtTheirInfoAndGoesOnToTheMarketsWithoutASingleHeldAmount() {
        // A second SAP position of the depot.
        val positions = server.store.getAsJsonObject("positions")
        positions.add("pos-3", positions.getAsJsonObject("pos-1").deepCopy())
        val flow = positionDetails().flowOf("sellButton")
        assertEquals(R.id.savingsPlanOrderTypeSelectionFragment, flow.at)

        clickTag(flow.top, "AlmeZoInfoView_continue_button")
        flow.awaitAt(R.id.order_search)
        flow.continueOnXetra()
        assertNull((flow.top as OrderAmountFragment).viewModel.positionAmount)
    }

    /** On the schedule, taps the row titled [row] and chooses [option] in the menu it opens. */
    private fun NavHostFragment.chooseInMenu(row: Int, option: String) {
        val schedule = top
        schedule.tapText(schedule.getString(row))
        awaitUntil { childFragmentManager.fragments.any { it is SingleChoiceMenuBottomSheetFragment && it.view != null } }
        childFragmentManager.fragments.filterIsInstance<SingleChoiceMenuBottomSheetFragment>().single().tapText(option)
        awaitUntil { childFragmentManager.fragments.none { it is SingleChoiceMenuBottomSheetFragment } }
    }

    @Test
    fun aSavingsPlanStartsAtItsGateAndItsSchedulesMenusSetThePlansFrequencyAndDay() {
        val flow = pastTheGateOf(R.id.experienceInfoFragment, R.id.aipCreateNavigationFragment) { etfPlan() }
        flow.pastTheRate("50")

        val schedule = flow.top as AipScheduleFragment
        val day = ExecutionDayHelper.getAllowedDays().first { it != ExecutionDayHelper().findEarliestDay() }
        flow.chooseInMenu(ResourceIds.executionPeriodTitle, schedule.getString(AipExecutionPeriod.QUARTERLY.getExecutionPeriodResId()!!))
        flow.chooseInMenu(ResourceIds.executionDayTitle, schedule.getString(R.string.broker_aip_day_of_month_selection_option, "$day"))
        clickTag(schedule, "DordeDexView_continue_button")

        awaitUntil { server.store.getAsJsonObject("automaticInvestmentPlans").entrySet().any { it.value.asJsonObject.get("status").asString == "validated" } }
        val validated = server.store.getAsJsonObject("automaticInvestmentPlans").entrySet().map { it.value.asJsonObject }
            .single { it.get("status").asString == "validated" }
        assertEquals("quarterly", validated.get("executionPeriod").asString)
        assertEquals(day, LocalDate.parse(validated.get("executionStartAt").asString).dayOfMonth)
    }
}
