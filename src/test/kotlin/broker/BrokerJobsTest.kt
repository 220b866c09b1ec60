package broker

import android.os.Looper
import org.robolectric.Robolectric
import com.solvevia.banking.broker.presentation.exantepdfpreview.ExAntePdfPreviewFragment
import com.solvevia.banking.broker.presentation.aiporderoverview.ZenviRixOverviewFragment
import com.solvevia.banking.broker.presentation.dordedex.DordeDexFragment
import com.solvevia.banking.broker.presentation.zenlefen.ZenleFenFragment
import com.solvevia.banking.R
import androidx.navigation.fragment.NavHostFragment
import androidx.fragment.app.commitNow
import androidx.fragment.app.FragmentActivity
import androidx.core.os.bundleOf
import app.base.Resource
import app.broker.orders.OrderBookProvider
import app.changeorder.Effect
import app.event.UiEvent
import app.galviria.PlaceOrderViewModel
import app.instrumentdetails.InstrumentDetailsSplitItem
import app.order2.OrderChangeViewModel
import app.positions.PortfolioViewModel
import app.scheduling.SchedulerProvider
import auth.SessionManager
import broker.service.OrderApi
import com.solvevia.banking.api.broker.model.legacyorderbook.AipExecutionPeriod
import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.broker.model.shared.AssetClass
import com.solvevia.banking.api.broker.model.shared.InstrumentIds
import com.solvevia.banking.api.broker.model.shared.Limit
import com.solvevia.banking.api.broker.model.shared.LimitType
import com.solvevia.banking.api.broker.model.shared.Name
import com.solvevia.banking.api.broker.model.shared.PortfolioInstrument
import com.solvevia.banking.api.broker.model.shared.Side
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.broker.model.shared.Validity
import com.solvevia.banking.api.broker.model.shared.ValidityType
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.broker.data.model.OrderChangeData
import com.solvevia.banking.broker.data.model.OrderCreationData
import com.solvevia.banking.broker.data.model.ZenviRixDataModel
import com.solvevia.banking.broker.presentation.instrumentdetails.ui.InstrumentDetailsEffect
import com.solvevia.banking.broker.presentation.instrumentdetails.ui.InstrumentDetailsViewModel
import com.solvevia.banking.broker.presentation.orderamount.OrderAmountAction
import com.solvevia.banking.broker.presentation.orderamount.OrderAmountViewModel
import content.LoadState
import content.PortfolioItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import orders.awaitUntil
import orderoverview.OrderOverviewViewModel
import orderoverview2.OrderOverviewEvent
import transfers.StandInServerTest
import transfers.blockSecondFactor
import transfers.deviceSchedulers
import transfers.signInOnEnrolledDevice
import trading.order.GalviRiaItemModel
import trading.order.OrderCreationState
import ui.event.ClickEvent
import zenlefen.ZenleFenViewModel
import zenlefen.compose.OrderAction
import zenvirix.DordeDexViewModel
import app.lanrolix.DordeDexEffect
import java.math.BigDecimal

/**
 * The broker's jobs as the app joins them: each screen's view model comes from the app's broker
 * module in a signed-in session and works against the stand-in broker.
 */
@RunWith(RobolectricTestRunner::class)
class BrokerJobsTest : StandInServerTest() {

    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        forgetFileProviderRoots()
        loadKoinModules(module { factory<SchedulerProvider> { deviceSchedulers } })
        // Orders and plans are confirmed with the second factor of this device.
        signInOnEnrolledDevice(koin, server)
        koin.get<SessionManager>().startSession("anna.berger")
    }

    private fun heldPieces(isin: String) = server.store.getAsJsonObject("positions").entrySet()
        .map { it.value.asJsonObject }.single { it.get("isin").asString == isin }.get("quantity").asBigDecimal

    /** Opens the details of SAP, which the depot holds, and starts a buy there. */
    private fun buySap(): OrderCreationData {
        val details = koin.get<InstrumentDetailsViewModel> { parametersOf(ACCOUNT, SAP, false) }
        details.onAction(ClickEvent.OnBuyClick)
        shadowOf(Looper.getMainLooper()).idle()
        return (details.events.value as InstrumentDetailsEffect.NavigateToOrderFlow).orderDataModel
    }

    @Test
    fun thePortfolioMarksItsBestPerformerAsTopGainer() {
        val portfolio = koin.get<PortfolioViewModel> { parametersOf(ACCOUNT) }
        val positions = (portfolio.viewStateFlow.value as LoadState.Success).items.filterIsInstance<PortfolioItem.PositionItemModel>()
        assertEquals(mapOf(ETF to true, SAP.identifiers.isin to false), positions.associate { it.instrument.identifiers.isin to it.isTopRankedGainer })
    }

    @Test
    fun instrumentDetailsShowTheHeldPositionAndOpenABuyOnItsMarkets() {
        val details = koin.get<InstrumentDetailsViewModel> { parametersOf(ACCOUNT, SAP, false) }
        val items = (details.screenState.value as Resource.Success).value.details
        assertTrue(items.any { it is InstrumentDetailsSplitItem })
        assertEquals(setOf("XETR", "TGAT"), buySap().listings.markets.map { it.id.value }.toSet())
    }

    @Test
    fun aBuyOfTwoPiecesOnXetraEndsInTheDepot() {
        val before = heldPieces(SAP.identifiers.isin)
        val markets = koin.get<PlaceOrderViewModel> { parametersOf(buySap()) }
        markets.selectItem(markets.items.filterIsInstance<GalviRiaItemModel>().single { it.marketId.value == "XETR" })
        markets.placeOrder()
        val initiated = (markets.eventFlow.value as OrderCreationState.Continue).orderData

        // A buy with a quote is entered in euros; the unit switch turns the field to pieces.
        val amount = koin.get<OrderAmountViewModel> { parametersOf(initiated) }
        amount.onAction(UiEvent.UnitSwitchClick)
        amount.onAction(UiEvent.ValueChange("2"))
        amount.onAction(UiEvent.ContinueClick)
        val prepared = (amount.events.value as OrderAmountAction.ContinueToSummaryScreen).orderData

        val overview = koin.get<OrderOverviewViewModel> { parametersOf(prepared) }
        overview.submitOrder()
        assertTrue(overview.events.value is OrderOverviewEvent.Success)
        assertEquals(0, (before + BigDecimal("2")).compareTo(heldPieces(SAP.identifiers.isin)))
    }

    @Test
    fun anOpenLimitOrderGetsANewLimit() {
        val orders = koin.get<OrderApi>()
        val order = orders.placeOrder(ACCOUNT, Side.BUY, SAP.identifiers.isin, Identifier("XETR")).blockingGet()
        orders.updateOrder(ACCOUNT, order.id, Limit(LimitType.LIMIT, euro("170.00"), null, null), Amount(BigDecimal("3"), Units.PIECES, null),
            Validity(ValidityType.GOOD_FOR_DAY, null)).blockingGet()
        orders.instructConfirmed(server, ACCOUNT, order.id)
        val entry = koin.get<OrderBookProvider>().getOrderBook(ACCOUNT).blockingFirst().single { it.summary.orderReferenceNumber == order.id.value }

        val change = koin.get<OrderChangeViewModel> { parametersOf(OrderChangeData(ACCOUNT, Side.BUY, entry, false, emptyList())) }
        change.setLimitText("165.50")
        change.submit()
        val prepared = (change.getEvents.value as Effect.Continue).orderData
        koin.get<OrderOverviewViewModel> { parametersOf(prepared) }.submitOrder()

        val changed = koin.get<OrderBookProvider>().apply { clear() }.getOrderBook(ACCOUNT).blockingFirst()
            .single { it.summary.orderReferenceNumber == order.id.value }
        assertEquals(0, BigDecimal("165.50").compareTo(changed.summary.limit.price!!.value))
    }

    /** A monthly plan of 50 EUR in the ETF, through the rate and schedule steps, as the broker validated it. */
    private fun validatedMonthlyPlan(): ZenviRixDataModel {
        val plan = ZenviRixDataModel(
            changeOrder = false, accountId = ACCOUNT, isin = ETF, name = "iShares Core MSCI World", isStock = false,
            minimumRate = null, regulatoryDocuments = emptyList(), experienceInfoIncomplete = false,
        )
        val rate = koin.get<ZenleFenViewModel> { parametersOf(plan) }
        rate.onAmountChanged("50")
        rate.onContinueClicked()
        val schedule = koin.get<DordeDexViewModel> { parametersOf((rate.eventsLiveData.value as OrderAction.Continue).zenviRixData) }
        schedule.setExecutionPeriod(AipExecutionPeriod.MONTHLY)
        schedule.submit()
        return (schedule.events.value as DordeDexEffect.Continue).zenviRixData
    }

    /** The plan's flow as the home graph opens it: its rate, its schedule, then its overview; the home host and the flow's host. */
    private fun planOverview(): Pair<NavHostFragment, NavHostFragment> {
        val home = homeGraphHost()
        home.navController.navigate(R.id.toZenviRixFlow, bundleOf("zenviRixData" to validatedMonthlyPlan()))
        shadowOf(Looper.getMainLooper()).idle()
        val flow = home.top.childFragmentManager.fragments.single() as NavHostFragment
        (flow.top as ZenleFenFragment).viewModel.run { onAmountChanged("50"); onContinueClicked() }
        shadowOf(Looper.getMainLooper()).idle()
        (flow.top as DordeDexFragment).presenter.submit()
        awaitUntil { flow.top is ZenviRixOverviewFragment }
        return home to flow
    }

    @Test
    fun aMonthlySavingsPlanIsInstructed() {
        val (home, flow) = planOverview()
        (flow.top as ZenviRixOverviewFragment).viewModel.submitOrder()
        // Placing the plan closes its flow back to where it started.
        awaitUntil { home.navController.currentDestination?.id == R.id.accountsOverviewFragment }
        assertTrue(server.store.getAsJsonObject("automaticInvestmentPlans").entrySet()
            .map { it.value.asJsonObject }
            .any { it.get("isin").asString == ETF && it.get("status").asString in setOf("current", "future") })
    }

    @Test
    fun aBlockedSecondFactorLeavesThePlansOverviewBackToItsSchedule() {
        val (_, flow) = planOverview()
        blockSecondFactor(server)
        (flow.top as ZenviRixOverviewFragment).viewModel.submitOrder()
        awaitUntil { flow.top is DordeDexFragment }
    }

    @Test
    fun theSavingsPlanOverviewOpensThePlansCostsAsAPdf() {
        val validated = validatedMonthlyPlan()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment.create(R.navigation.navigation_aip_dialog, bundleOf("zenviRixData" to validated))
        activity.supportFragmentManager.commitNow { add(android.R.id.content, host).setPrimaryNavigationFragment(host) }
        host.navController.navigate(R.id.zenviRixOverviewFragment, bundleOf("zenviRixData" to validated))
        shadowOf(Looper.getMainLooper()).idle()
        (host.childFragmentManager.primaryNavigationFragment as ZenviRixOverviewFragment).viewModel.onExAnteDocumentClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The preview shows the plan's own cost document (Robolectric's PDF renderer can't open its file here).
        val preview = host.childFragmentManager.primaryNavigationFragment
        assertTrue("$preview", preview is ExAntePdfPreviewFragment)
        assertEquals(validated.getExAnteDocumentUri(), preview!!.requireArguments().getString("documentUri"))
    }

    private fun euro(value: String) = Amount(BigDecimal(value), Units.CURRENCY, CurrencyCode.EUR)

    private companion object {
        val ACCOUNT = Identifier("ba-1")
        val SAP = PortfolioInstrument(Name("SAP", "SAP SE"), InstrumentIds("DE0007164600", "716460"), Units.PIECES, assetClass = AssetClass.STOCK)
        const val ETF = "IE00B4L5Y983"
    }
}
