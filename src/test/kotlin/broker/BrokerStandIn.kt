package broker

import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.accounts.openFromOverview
import app.event.UiEvent
import broker.service.OrderApi
import cards.clickTag
import chargeback.nodes
import com.solvevia.banking.R
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.broker.presentation.belneren.OrderBookDetailsFragment
import com.solvevia.banking.broker.presentation.dordedex.AipScheduleFragment
import com.solvevia.banking.broker.presentation.instrumentdetails.ui.InstrumentDetailsFragment
import com.solvevia.banking.broker.presentation.orderamount.OrderAmountFragment
import com.solvevia.banking.broker.presentation.syrira.ExperienceIncompleteGateFragment
import com.solvevia.banking.broker.presentation.zenlefen.AipOrderAmountFragment
import com.solvevia.banking.uilibrary.ui.LoadingButton2
import orders.awaitLaidOut
import orders.awaitUntil
import org.koin.compose.ComposeContextWrapper
import org.koin.core.annotation.KoinInternalApi
import stubs.server.BankServer
import transfers.StandInServerTest

/**
 * Robolectric gives each test a new files folder, while FileProvider keeps the folders of the first test it served;
 * forgetting them lets this test's PDFs (the ex-ante cost documents) be handed out.
 */
fun forgetFileProviderRoots() {
    FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        .let { (it.get(null) as MutableMap<*, *>).clear() }
}

/**
 * koin-compose keeps the Koin that its getKoin() first hands out in the default of a composition local, which the tests of
 * one Robolectric sandbox share; forgetting it makes the screens of this test take this test's Koin.
 */
@OptIn(KoinInternalApi::class)
fun forgetComposeKoin() {
    val local = Class.forName("org.koin.compose.KoinApplicationKt").getDeclaredField("LocalKoinApplicationContext").apply { isAccessible = true }.get(null)
    val holder = CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }.get(local)
    val current = holder.javaClass.getDeclaredField("current\$delegate").apply { isAccessible = true }.get(holder) as Lazy<*>
    (current.value as ComposeContextWrapper<*>).resetValue()
}

/** The fragment on top of a nav host. */
internal val NavHostFragment.top: Fragment get() = childFragmentManager.primaryNavigationFragment!!

/** The texts of a Compose fragment's semantics nodes. */
internal fun Fragment.texts() = nodes { true }.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

/**
 * Instructs the order [orderId] and gives its second factor at [server] (its MFA process authorized, as the customer's
 * confirmation leaves it); the status read then lets the broker carry the order out.
 */
internal fun OrderApi.instructConfirmed(server: BankServer, account: Identifier, orderId: Identifier) {
    val mfaId = getOrderInstructionById(account, orderId).blockingGet().mfaId.id
    val processes = server.store.getAsJsonObject("mfaProcesses") ?: com.google.gson.JsonObject().also { server.store.add("mfaProcesses", it) }
    processes.add(mfaId, com.google.gson.JsonObject().apply { addProperty("status", "authorized") })
    getOrderStatus(account, orderId).blockingGet()
}

/**
 * A broker test as the customer goes: signed in on this device, the home host that the splash opens with the schedulers
 * the app binds, and the depot ba-1 tapped in the home tab's overview; from its portfolio a position's details and
 * the flows that their buttons open.
 */
abstract class DepotTest : StandInServerTest() {

    /** The home host on the depot's portfolio. */
    protected fun portfolio(): NavHostFragment {
        forgetFileProviderRoots()
        forgetComposeKoin()
        return signedInHome().also { it.openFromOverview("ba-1") }
    }

    /** The home host on what the portfolio's toolbar action [index] opens (analytics comes before the order book). */
    protected fun toolbarAction(index: Int): NavHostFragment {
        val home = portfolio()
        val portfolio = home.top
        fun back() = portfolio.nodes { it.config.getOrNull(SemanticsProperties.TestTag) == "BackButton" }
        portfolio.awaitLaidOut { back().size == 1 }
        portfolio.nodes { SemanticsActions.OnClick in it.config && it.boundsInRoot.top == back().single().boundsInRoot.top && it.id != back().single().id }
            .sortedBy { it.boundsInRoot.left }[index].config[SemanticsActions.OnClick].action!!()
        awaitUntil { home.childFragmentManager.primaryNavigationFragment.let { it !== portfolio && it?.view != null } }
        return home
    }

    /** The home host on the details of the portfolio's position [name]. */
    protected fun positionDetails(name: String = "SAP"): NavHostFragment = portfolio().also { home ->
        home.top.tapText(name)
        awaitUntil { (home.childFragmentManager.primaryNavigationFragment as? InstrumentDetailsFragment)?.view != null }
    }

    /** SAP's buy from its details: the home host and the flow on the markets. */
    protected fun buySap(): Pair<NavHostFragment, NavHostFragment> {
        val home = positionDetails()
        return home to home.flowOf("buyButton")
    }

    /** SAP's buy of 2 pieces on Xetra (a market order): the home host and the flow on the order's overview. */
    protected fun sapOverview(): Pair<NavHostFragment, NavHostFragment> = buySap().also { (_, flow) ->
        flow.continueOnXetra()
        flow.enterPieces("2")
        flow.awaitAt(R.id.orderOverviewFragment)
    }

    /** The ETF's savings plan from its details: the home host and the flow on the plan's rate (on its gate, for a customer without investment experience). */
    protected fun etfPlan(): Pair<NavHostFragment, NavHostFragment> {
        val home = positionDetails("iShares Core MSCI World")
        return home to home.flowOf("aipButton")
    }

    /** A depot without risk classes: its customer's investment experience is incomplete. */
    protected fun withoutInvestmentExperience() =
        server.store.getAsJsonObject("brokerageAccounts").getAsJsonObject("ba-1").add("riskClasses", com.google.gson.JsonArray())

    /** The flow that the details' button [tag] opens (buy, sell, aip); returns the flow's own host. */
    protected fun NavHostFragment.flowOf(tag: String): NavHostFragment {
        clickTag(top, "InstrumentDetailsOrderButtonsView_${tag}_text")
        return openedFlow()
    }

    /** The order book's open order (Allianz, limit 250 €), its details' change tapped: the home host and the change flow on its form. */
    protected fun changeOfTheOpenOrder(): Pair<NavHostFragment, NavHostFragment> {
        val home = toolbarAction(1)
        home.top.tapText("Allianz")
        awaitUntil { (home.childFragmentManager.primaryNavigationFragment as? OrderBookDetailsFragment)?.view != null }
        // The open order's change is enabled.
        clickTag(home.top, "BelneRen_modify_button")
        val flow = home.openedFlow()
        if (flow.top is ExperienceIncompleteGateFragment) flow.pastTheGate()
        return home to flow
    }
}

/** On the markets of this flow, Xetra chosen and Continue tapped. */
internal fun NavHostFragment.continueOnXetra() {
    val markets = top
    clickTag(markets, "GalviRiaView_list_item", "Xetra")
    clickTag(markets, "GalviRiaView_continue_button")
    awaitUntil { childFragmentManager.primaryNavigationFragment.let { it !== markets && it?.view != null } }
}

/** The destination that this host shows. */
internal val NavHostFragment.at: Int? get() = navController.currentDestination?.id

/** Taps the experience gate's "later" and waits for the next step. */
internal fun NavHostFragment.pastTheGate() {
    val gate = top
    clickTag(gate, "ExperienceIncompleteView_procrastinate_button")
    awaitUntil { childFragmentManager.primaryNavigationFragment.let { it !== gate && it?.view != null } }
}

/** The host of the flow that this home host shows now, once its first screen shows. */
internal fun NavHostFragment.openedFlow(): NavHostFragment {
    awaitUntil { childFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.singleOrNull() is NavHostFragment }
    return (top.childFragmentManager.fragments.single() as NavHostFragment).also { flow -> awaitUntil { flow.childFragmentManager.primaryNavigationFragment?.view != null } }
}

/** On a savings plan's rate, enters [rate] and taps Continue; waits for the schedule. */
internal fun NavHostFragment.pastTheRate(rate: String) {
    val screen = top as AipOrderAmountFragment
    screen.viewModel.onAmountChanged(rate)
    clickTag(screen, "OrderAmountInputView_continue_button")
    awaitUntil { (childFragmentManager.primaryNavigationFragment as? AipScheduleFragment)?.view != null }
}

/** Waits until this flow shows the destination [id]. */
internal fun NavHostFragment.awaitAt(id: Int) = awaitUntil {
    val shown = childFragmentManager.primaryNavigationFragment
    at == id && shown?.view != null && shown.javaClass.name == (navController.currentDestination as? FragmentNavigator.Destination)?.className
}

/** On the amount of a buy (entered in euros while it has a quote), the unit switched to pieces, [pieces] entered and Continue tapped. */
internal fun NavHostFragment.enterPieces(pieces: String) {
    val amount = top as OrderAmountFragment
    amount.viewModel.onAction(UiEvent.UnitSwitchClick)
    amount.viewModel.onAction(UiEvent.ValueChange(pieces))
    clickTag(amount, "OrderAmountInputView_continue_button")
}

/** Taps the button of the order overview on top of this flow. */
internal fun NavHostFragment.placeOnOverview() {
    val list = top.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
    awaitUntil { (list.adapter?.itemCount ?: 0) > 0 }
    list.scrollToPosition(list.adapter!!.itemCount - 1)
    val button = { (0 until list.childCount).map { list.getChildAt(it) }.firstNotNullOfOrNull { it.findViewById<LoadingButton2>(R.id.loadingButton) } }
    awaitUntil { list.requestLayout(); button()?.isEnabled == true }
    button()!!.performClick()
}
