/*
 * Drives the depot's Compose screens by text: each step finds an enabled, clickable node whose
 * subtree shows a string, invokes its click action and waits for navigation. Both setup and
 * results go through server.store, the server's JSON data. Tests add or delete entries before
 * opening a screen, then poll the store until the app's request has changed it. Screens are
 * reached through DepotTest's portfolio() and toolbarAction, and the current screen is read from a
 * host's top.
 */
package broker

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import app.broker.orders.PositionsFilterStore
import brimedex.PositionsFilter
import chargeback.idleMain
import chargeback.nodes
import com.solvevia.banking.R
import com.solvevia.banking.broker.presentation.aipdetails.AipDetailsFragment
import com.solvevia.banking.broker.presentation.aiporderoverview.AipOrderOverviewFragment
import com.solvevia.banking.broker.presentation.dordedex.AipScheduleFragment
import com.solvevia.banking.broker.presentation.portfolio.PortfolioFragment
import com.solvevia.banking.broker.presentation.veltalia.search.InstrumentSearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import orders.awaitLaidOut
import orders.awaitUntil
import java.math.BigDecimal

/**
 * What the portfolio's sort and filter link and its order book open: the filter, the savings plans, a plan's details with its
 * change and cancelling, an order's details, and an empty order book's instrument search.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class BrokerPortfolioOrdersTest : DepotTest() {

    /**
     * Gathers the texts of a node and of all its descendants, depth first, so a row matches by a
     * label on any of its children.
     */
    private fun SemanticsNode.subtreeTexts(): List<String> = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.subtreeTexts() }

    /** Taps the last enabled clickable node that shows [text], once the screen shows it; waits for what the tap opens. */
    private fun NavHostFragment.tap(text: String, opens: Boolean = true) {
        // Captured before the tap so that the wait below can tell when a different fragment has
        // taken its place.
        val screen = top
        // A timeout is swallowed here; if the text never shows, last() below fails instead because
        // nothing matches.
        runCatching { screen.awaitLaidOut { text in screen.texts() } }
        // When several nodes match, the last one in nodes' order is tapped.
        screen.nodes { SemanticsActions.OnClick in it.config && SemanticsProperties.Disabled !in it.config && text in it.subtreeTexts() }
            .last().config[SemanticsActions.OnClick].action!!()
        idleMain()
        // opens = false is for taps that stay on the same screen; otherwise the wait lasts until
        // the host's primary fragment is a different one whose view exists.
        if (opens) awaitUntil { childFragmentManager.primaryNavigationFragment.let { it !== screen && it?.view != null } }
    }

    /** The depot's order book, as the portfolio's toolbar opens it. */
    private fun orderBook(): NavHostFragment = toolbarAction(1)

    /**
     * Reads instruments[isin].name.short, which is the name the tests look for on screen.
     */
    private fun instrumentName(isin: String) =
        server.store.getAsJsonObject("instruments").getAsJsonObject(isin).getAsJsonObject("name").get("short").asString

    /**
     * Looked up again on every call, so polling it sees whatever the server has written under that
     * id.
     */
    private fun plan(id: String) = server.store.getAsJsonObject("automaticInvestmentPlans").getAsJsonObject(id)

    @Test
    fun theSortAndFilterSheetKeepsTheChosenSortingForThePortfolio() {
        val home = portfolio()
        home.tap(home.top.getString(R.string.portfolio_sort_and_filter))
        home.tap(home.top.getString(R.string.positions_valuation_sort_title), opens = false)
        // Chosen, the sorting is stored only when applied.
        val store = GlobalContext.get().getScope("USER_SESSION").get<PositionsFilterStore>()
        assertEquals(PositionsFilter(), store.getFilter())
        home.tap(home.top.getString(R.string.code_apply_button))

        // After apply the store holds MarketValue, and the portfolio is on top again.
        assertEquals(PositionsFilter.SortingAttribute.MarketValue, store.getFilter().sortingAttribute)
        assertTrue("${home.top}", home.top is PortfolioFragment)
    }

    @Test
    fun theOrderBooksShowAllListsEverySavingsPlan() {
        // More plans than the order book shows collapsed, so it offers "show all".
        val plans = server.store.getAsJsonObject("automaticInvestmentPlans")
        (2..4).forEach { plans.add("aip-$it", plan("aip-1").deepCopy().apply { addProperty("id", "aip-$it") }) }
        val home = orderBook()
        // Together with aip-1, its copies aip-2 to aip-4 make the four plans that the button's
        // label counts.
        val showAll = home.top.getString(R.string.order_book_aip_group_count, "4")
        home.tap(showAll)

        // Every copy keeps aip-1's isin, so the same name is expected four times.
        val name = instrumentName(plan("aip-1").get("isin").asString)
        val list = home.top
        // If the wait times out, the code falls through to the assertion, whose message lists
        // every text shown.
        runCatching { list.awaitLaidOut { list.texts().count { it == name } == 4 } }
        assertEquals("${list.texts()}", 4, list.texts().count { it == name })
    }

    @Test
    fun aSavingsPlansDetailsCancelThePlanAtTheBank() {
        val home = orderBook()
        home.tap(instrumentName(plan("aip-1").get("isin").asString))
        home.tap(home.top.getString(R.string.order_book_details_cancel), opens = false)

        // Polls until the plan leaves the active states, then expects the bank to have marked it
        // deleted.
        awaitUntil { plan("aip-1").get("status").asString !in setOf("current", "future") }
        assertEquals("deleted", plan("aip-1").get("status").asString)
    }

    @Test
    fun aSavingsPlansDetailsChangeItsRateAtTheBank() {
        val home = orderBook()
        home.tap(instrumentName(plan("aip-1").get("isin").asString))
        home.tap(home.top.getString(R.string.order_book_details_modify))

        // The plan's change flow starts at its schedule, where the rate can be changed too.
        awaitUntil { home.top.childFragmentManager.fragments.isNotEmpty() }
        // single requires exactly one child, which is the change flow's own NavHostFragment.
        val flow = home.top.childFragmentManager.fragments.single() as NavHostFragment
        awaitUntil { (flow.childFragmentManager.primaryNavigationFragment as? AipScheduleFragment)?.view != null }
        val schedule = flow.top as AipScheduleFragment
        // The rate and its submission go straight through the presenter and view model, not
        // through taps.
        schedule.presenter.onAmountChanged("75")
        schedule.presenter.submit()
        awaitUntil { flow.childFragmentManager.primaryNavigationFragment is AipOrderOverviewFragment }
        (flow.top as AipOrderOverviewFragment).viewModel.submitOrder()

        // compareTo, so both 75 and 75.00 in the store match.
        awaitUntil { BigDecimal("75").compareTo(plan("aip-1").getAsJsonObject("amount").get("value").asBigDecimal) == 0 }

        // The change closes its flow back to the plan's details, where it started.
        awaitUntil { home.top is AipDetailsFragment }
    }

    @Test
    fun anEmptyOrderBooksSearchOpensTheInstrumentSearch() {
        // Keys are copied to a list first, because removing from a JsonObject while iterating its
        // keySet would throw.
        listOf("brokerOrders", "automaticInvestmentPlans").map { server.store.getAsJsonObject(it) }
            .forEach { entries -> entries.keySet().toList().forEach { entries.remove(it) } }
        val home = orderBook()
        home.tap(home.top.getString(R.string.orderBookEmptyButtonText))

        assertTrue(home.top is InstrumentSearchFragment)
    }

    @Test
    fun anOrdersDetailsCancelTheOrderAtTheBank() {
        // The poll below rereads this object, so it sees the state change only if the server
        // updates this same object.
        val order = server.store.getAsJsonObject("brokerOrders").getAsJsonObject("ord-1")
        val home = orderBook()
        home.tap(instrumentName(order.get("isin").asString))
        home.tap(home.top.getString(R.string.order_book_details_cancel), opens = false)

        awaitUntil { order.get("state").asString != "open" }
        assertEquals("canceled", order.get("state").asString)
    }
}
