package broker

import android.os.Looper
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.navigation.fragment.NavHostFragment
import app.base.SingleChoiceMenuBottomSheetFragment
import app.broker.mapping.getExecutionPeriodResId
import app.resource.ResourceIds
import app.scheduling.SchedulerProvider
import auth.SessionManager
import app.broker.orders.OrderBookProvider
import app.changeorder.OptionsItem
import broker.service.ListingsApi
import chargeback.tap
import broker.service.OrderApi
import com.solvevia.banking.api.broker.model.legacyorderbook.AipExecutionPeriod
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.Limit
import com.solvevia.banking.api.broker.model.shared.LimitType
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.broker.model.shared.Validity
import com.solvevia.banking.api.broker.model.shared.ValidityType
import com.solvevia.banking.api.core.model.common.CurrencyCode
import java.math.BigDecimal
import com.solvevia.banking.R
import com.solvevia.banking.api.broker.model.shared.Side
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.broker.data.model.OrderChangeData
import com.solvevia.banking.broker.data.model.OrderCreationData
import com.solvevia.banking.broker.data.model.ZenviRixDataModel
import com.solvevia.banking.broker.presentation.briteno.BriteNoFragment
import com.solvevia.banking.broker.presentation.dordedex.DordeDexFragment
import com.solvevia.banking.broker.presentation.zenlefen.ZenleFenFragment
import com.solvevia.banking.broker.presentation.syrira.ExperienceIncompleteAipGateFragment
import com.solvevia.banking.broker.presentation.syrira.SyriRaFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import orders.awaitUntil
import java.time.LocalDate
import zenvirix.ExecutionDayHelper
import stubs.server.trampolineSchedulers
import transfers.StandInServerTest

/**
 * The broker's order, savings plan and change-order flows as their hosts open them from the home graph: the gates
 * before an order and a savings plan for a customer whose investment experience is incomplete, the information before a
 * sale from several positions, the savings plan's rate, schedule (with its menus) and overview, and the change of an open order.
 */
@RunWith(RobolectricTestRunner::class)
class BrokerExperienceGateTest : StandInServerTest() {

    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        loadKoinModules(orders.sessionProducts)
        loadKoinModules(module { factory<SchedulerProvider> { trampolineSchedulers } })
        koin.get<SessionManager>().startSession("anna.berger")
    }

    /** Opens the flow of [action] from the home graph with [data] under [key]; returns the flow's own host. */
    private fun openFlow(action: Int, key: String, data: Parcelable): NavHostFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val home = NavHostFragment.create(R.navigation.home_navigation)
        activity.supportFragmentManager.commitNow { add(android.R.id.content, home).setPrimaryNavigationFragment(home) }
        home.navController.navigate(action, bundleOf(key to data))
        shadowOf(Looper.getMainLooper()).idle()
        val flowHost = home.childFragmentManager.primaryNavigationFragment!!
        return flowHost.childFragmentManager.fragments.single() as NavHostFragment
    }

    private fun NavHostFragment.confirmGate() {
        (childFragmentManager.primaryNavigationFragment as SyriRaFragment).navigateToNextStep()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anOrderStartsAtTheGateAndGoesOnToTheMarkets() {
        val account = Identifier("ba-1")
        val order = OrderCreationData(
            accountId = account, side = Side.BUY, listings = koin.get<ListingsApi>().getListings(account, "DE0007164600", Side.BUY).blockingGet(),
            regulatoryDocuments = emptyList(), experienceInfoIncomplete = true, quote = null, availableQuantity = null,
            multipleSellablePositions = false,
        )
        val flow = openFlow(R.id.toOrderFlow, "orderData", order)
        assertEquals(R.id.instrumentMessageFragment, flow.navController.currentDestination?.id)

        flow.confirmGate()
        assertEquals(R.id.order_search, flow.navController.currentDestination?.id)
        // The gate leaves the flow, which a placed order's overview closes from the markets.
        assertNull(flow.navController.previousBackStackEntry)
    }

    @Test
    fun aSavingsPlanStartsAtItsGate() {
        val plan = ZenviRixDataModel(
            changeOrder = false, accountId = Identifier("ba-1"), isin = "IE00B4L5Y983", name = "iShares Core MSCI World", isStock = false,
            minimumRate = null, regulatoryDocuments = emptyList(), experienceInfoIncomplete = true,
        )
        val flow = openFlow(R.id.toZenviRixFlow, "zenviRixData", plan)
        assertEquals(R.id.experienceInfoFragment, flow.navController.currentDestination?.id)
        assertTrue(flow.childFragmentManager.primaryNavigationFragment is ExperienceIncompleteAipGateFragment)

        // Past the gate, the rate is the flow's first screen, which a placed plan's overview closes from.
        flow.confirmGate()
        assertEquals(R.id.aipCreateNavigationFragment, flow.navController.currentDestination?.id)
        assertNull(flow.navController.previousBackStackEntry)
    }

    @Test
    fun aSaleFromSeveralPositionsStartsAtTheirInfoAndGoesOnToTheMarkets() {
        val account = Identifier("ba-1")
        val order = OrderCreationData(
            accountId = account, side = Side.SELL, listings = koin.get<ListingsApi>().getListings(account, "DE0007164600", Side.SELL).blockingGet(),
            regulatoryDocuments = emptyList(), experienceInfoIncomplete = false, quote = null, availableQuantity = null,
            multipleSellablePositions = true,
        )
        val flow = openFlow(R.id.toOrderFlow, "orderData", order)
        assertEquals(R.id.savingsPlanOrderTypeSelectionFragment, flow.navController.currentDestination?.id)

        flow.childFragmentManager.primaryNavigationFragment!!.tap("AlmeZoInfoView_continue_button")
        assertEquals(R.id.order_search, flow.navController.currentDestination?.id)
    }

    /** A new savings plan's flow, past its rate of 50 (on its schedule). */
    private fun newPlanPastItsRate(): NavHostFragment {
        forgetFileProviderRoots()
        val plan = ZenviRixDataModel(
            changeOrder = false, accountId = Identifier("ba-1"), isin = "IE00B4L5Y983", name = "iShares Core MSCI World", isStock = false,
            minimumRate = null, regulatoryDocuments = emptyList(), experienceInfoIncomplete = false,
        )
        val flow = openFlow(R.id.toZenviRixFlow, "zenviRixData", plan)
        val rate = flow.childFragmentManager.primaryNavigationFragment as ZenleFenFragment
        rate.viewModel.onAmountChanged("50")
        rate.viewModel.onContinueClicked()
        shadowOf(Looper.getMainLooper()).idle()
        return flow
    }

    @Test
    fun aNewSavingsPlanGoesFromItsRateAndScheduleToItsOverview() {
        val flow = newPlanPastItsRate()

        assertEquals(R.id.dordeDexFragment, flow.navController.currentDestination?.id)
        (flow.childFragmentManager.primaryNavigationFragment as DordeDexFragment).presenter.submit()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.zenviRixOverviewFragment, flow.navController.currentDestination?.id)
    }

    /** On the schedule, taps the row titled [row] and chooses [option] in the menu it opens. */
    private fun NavHostFragment.chooseInMenu(row: Int, option: String) {
        val schedule = childFragmentManager.primaryNavigationFragment!!
        schedule.tapText(schedule.getString(row))
        childFragmentManager.fragments.filterIsInstance<SingleChoiceMenuBottomSheetFragment>().single().tapText(option)
        awaitUntil { childFragmentManager.fragments.none { it is SingleChoiceMenuBottomSheetFragment } }
    }

    @Test
    fun theSchedulesMenusSetThePlansFrequencyAndDay() {
        val flow = newPlanPastItsRate()

        val schedule = flow.childFragmentManager.primaryNavigationFragment as DordeDexFragment
        val day = ExecutionDayHelper.getAllowedDays().first { it != ExecutionDayHelper().findEarliestDay() }
        flow.chooseInMenu(ResourceIds.executionPeriodTitle, schedule.getString(AipExecutionPeriod.QUARTERLY.getExecutionPeriodResId()!!))
        flow.chooseInMenu(ResourceIds.executionDayTitle, schedule.getString(R.string.broker_aip_day_of_month_selection_option, "$day"))
        schedule.presenter.submit()
        shadowOf(Looper.getMainLooper()).idle()

        val validated = server.store.getAsJsonObject("automaticInvestmentPlans").entrySet().map { it.value.asJsonObject }
            .single { it.get("status").asString == "validated" }
        assertEquals("quarterly", validated.get("executionPeriod").asString)
        assertEquals(day, LocalDate.parse(validated.get("executionStartAt").asString).dayOfMonth)
    }

    @Test
    fun anOpenOrderOpensItsChangeForm() {
        val account = Identifier("ba-1")
        val orders = koin.get<OrderApi>()
        val order = orders.placeOrder(account, Side.BUY, "DE0007164600", Identifier("XETR")).blockingGet()
        orders.updateOrder(account, order.id, Limit(LimitType.LIMIT, Amount(BigDecimal("170.00"), Units.CURRENCY, CurrencyCode.EUR), null, null),
            Amount(BigDecimal("3"), Units.PIECES, null), Validity(ValidityType.GOOD_FOR_DAY, null)).blockingGet()
        orders.instructConfirmed(server, account, order.id)
        val entry = koin.get<OrderBookProvider>().getOrderBook(account).blockingFirst().single { it.summary.orderReferenceNumber == order.id.value }

        val flow = openFlow(R.id.actionToChangeOrderDialog, "orderData", OrderChangeData(account, Side.BUY, entry, false, emptyList()))
        assertEquals(R.id.product_info, flow.navController.currentDestination?.id)
        val form = (flow.childFragmentManager.primaryNavigationFragment as BriteNoFragment).presenter.stateView.value
        val limit = form.items.filterIsInstance<OptionsItem.LimitItem>().single().limitInput
        assertTrue(limit?.inputRaw.orEmpty().startsWith("170"))
    }
}
