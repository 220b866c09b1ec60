/*
 * Opens what the portfolio screen leads to and checks each screen against the server's JSON store.
 * It covers the analytics for the held asset classes and, after a tap, the stock positions, plus
 * the order book's orders and plans for ba-1 and three rows of the portfolio menu. Taps find a
 * clickable Compose node by a text anywhere in its subtree, invoke its click action and idle the
 * main looper, then wait for the host's primary fragment to change. The menu tests check where a
 * tap leads: a nav destination with its url argument, a started browser intent, or a depot name
 * written back to the store.
 */
package broker

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.broker.mapping.getAssetClassTitleRes
import chargeback.idleMain
import chargeback.nodes
import com.solvevia.banking.R
import com.solvevia.banking.api.broker.model.shared.AssetClass
import com.solvevia.banking.broker.presentation.analytics.PortfolioAnalyticsFragment
import com.solvevia.banking.broker.presentation.analytics.PortfolioAnalyticsPositionsFragment
import com.solvevia.banking.broker.presentation.orderbook.OrderBookFragment
import com.solvevia.banking.broker.presentation.portfolio.PortfolioMenuFragment
import com.solvevia.banking.broker.presentation.accountdetails.BrokerAccountDetailsFragment
import com.solvevia.banking.broker.presentation.accountname.BrokerAccountNameFragment
import androidx.compose.ui.text.AnnotatedString
import orders.awaitUntil
import banking.card.details.CardDetails
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import profile.click
import org.robolectric.annotation.Config
import orders.awaitLaidOut

/** What the portfolio screen opens: from its toolbar the analytics (with an asset class's positions) and the order book; its menu. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class BrokerPortfolioToolbarTest : DepotTest() {

    /**
     * Runs the click action directly, then idles the main looper so that whatever the click posted
     * has run before the next check.
     */
    private fun SemanticsNode.click() {
        config[SemanticsActions.OnClick].action!!()
        idleMain()
    }

    /**
     * Returns the instrument JSON of each ba-1 position, one entry per position, so two positions
     * in the same instrument yield it twice.
     */
    private fun heldAssetClasses() = server.store.getAsJsonObject("positions").entrySet().map { it.value.asJsonObject }
        .filter { it.get("accountId").asString == "ba-1" }
        .map { server.store.getAsJsonObject("instruments").getAsJsonObject(it.get("isin").asString) }

    @Test
    fun theAnalyticsShowTheAssetClassesTheDepotHoldsAndOneOpensItsPositions() {
        val home = toolbarAction(0)
        val screen = home.top
        assertTrue(screen is PortfolioAnalyticsFragment)
        // The store's lower-case class name is upper-cased to the enum's, e.g. "stock" to STOCK;
        // valueOf throws on a name that has no constant.
        val titles = heldAssetClasses().map { screen.getString(AssetClass.valueOf(it.get("assetClass").asString.uppercase()).getAssetClassTitleRes()) }
        runCatching { screen.awaitLaidOut { screen.texts().containsAll(titles) } }
        assertTrue("$titles among ${screen.texts()}", screen.texts().containsAll(titles))

        val stock = screen.getString(AssetClass.STOCK.getAssetClassTitleRes())
        screen.nodes { SemanticsActions.OnClick in it.config && stock in it.subtreeTexts() }.last().click()
        // The tap counts as done once the host's primary fragment is a different one whose view
        // exists.
        awaitUntil { home.childFragmentManager.primaryNavigationFragment.let { it !== screen && it?.view != null } }
        val positions = home.top
        assertTrue(positions is PortfolioAnalyticsPositionsFragment)
        // Filters on the raw store value "stock", which is the class tapped above.
        val names = heldAssetClasses().filter { it.get("assetClass").asString == "stock" }.map { it.getAsJsonObject("name").get("short").asString }
        runCatching { positions.awaitLaidOut { positions.texts().containsAll(names) } }
        assertTrue("$names among ${positions.texts()}", positions.texts().containsAll(names))
    }

    @Test
    fun theOrderBookShowsTheOpenOrdersAndSavingsPlans() {
        val home = toolbarAction(1)
        val screen = home.top
        assertTrue(screen is OrderBookFragment)
        val instruments = server.store.getAsJsonObject("instruments")
        // Orders and plans are merged before filtering by account, so the names of both must all
        // appear.
        val names = (server.store.getAsJsonObject("brokerOrders").entrySet() + server.store.getAsJsonObject("automaticInvestmentPlans").entrySet())
            .map { it.value.asJsonObject }.filter { it.get("accountId").asString == "ba-1" }
            .map { instruments.getAsJsonObject(it.get("isin").asString).getAsJsonObject("name").get("short").asString }
        runCatching { screen.awaitLaidOut { screen.texts().containsAll(names) } }
        assertTrue("$names among ${screen.texts()}", screen.texts().containsAll(names))
    }

    /** The portfolio's menu, as its "More" button opens it. */
    private fun NavHostFragment.portfolioMenu(): PortfolioMenuFragment {
        val more = top.getString(R.string.portfolio_menu)
        runCatching { top.awaitLaidOut { more in top.texts() } }
        top.nodes { SemanticsActions.OnClick in it.config && more in it.subtreeTexts() }.last().click()
        // The menu is found as the host's last child fragment, not as its primary navigation
        // fragment.
        awaitUntil { (childFragmentManager.fragments.last() as? PortfolioMenuFragment)?.view != null }
        // texts() is retried until it stops throwing, so callers can read the menu's content as
        // soon as this returns.
        return (childFragmentManager.fragments.last() as PortfolioMenuFragment).also { menu -> awaitUntil { runCatching { menu.texts() }.isSuccess } }
    }

    /** Taps the menu's row [label]. */
    private fun PortfolioMenuFragment.tapRow(label: Int) = requireView().click(getString(label))

    private fun SemanticsNode.subtreeTexts(): List<String> = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.subtreeTexts() }

    @Test
    fun theMenuOpensTheWebBankingThroughTheWebSsoScreen() {
        val home = portfolio()
        val menu = home.portfolioMenu()
        // Not idled after the tap: the web view's page keeps the main looper busy.
        menu.tapRow(R.string.webBankingLabel)
        val opened = home.navController.currentBackStackEntry!!
        assertEquals(R.id.profile_web_view, opened.destination.id)
        // The expected url is webBankingUrl formatted with the first name of the CardDetails held
        // in Koin.
        assertEquals(menu.getString(R.string.webBankingUrl, GlobalContext.get().get<CardDetails>().firstName), opened.arguments!!.getString("url"))
    }

    @Test
    fun theMenuOpensTheExternalLinkInTheBrowser() {
        val menu = portfolio().portfolioMenu()
        menu.tapRow(R.string.externalLinkLabel)
        // Robolectric records started activities instead of launching them, and
        // nextStartedActivity returns the one the tap started.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse(menu.getString(R.string.externalLinkUrl)), opened.data)
        // The external link must also lie under the bank server's base url.
        assertTrue("${opened.data}", "${opened.data}".startsWith(menu.getString(R.string.bank_server_base_url)))
    }

    @Test
    fun theMenusAccountDetailsShowTheHolderAndRenameTheDepotAtTheBank() {
        val home = portfolio()
        home.portfolioMenu().tapRow(R.string.accountDetailsLabel)
        awaitUntil { (home.childFragmentManager.primaryNavigationFragment as? BrokerAccountDetailsFragment)?.view != null }
        val details = home.top
        // The holder name is read from the store's ba-1 account, so the check follows whatever the
        // server serves.
        val holder = server.store.getAsJsonObject("brokerageAccounts").getAsJsonObject("ba-1").get("holderName").asString
        runCatching { details.awaitLaidOut { holder in details.texts() } }
        assertTrue("$holder among ${details.texts()}", holder in details.texts())

        val label = details.getString(R.string.accountNameLabel)
        runCatching { details.awaitLaidOut { label in details.texts() } }
        details.nodes { SemanticsActions.OnClick in it.config && label in it.subtreeTexts() }.last().click()
        awaitUntil { home.childFragmentManager.primaryNavigationFragment.let { it !== details && it?.view != null } }
        val rename = home.top
        assertTrue("$rename", rename is BrokerAccountNameFragment)
        // Not wrapped in runCatching: if the name field never appears, the test fails here.
        rename.awaitLaidOut { rename.nodes { SemanticsActions.SetText in it.config }.isNotEmpty() }
        // Types the new name through the field's SetText action, and idleMain lets the input
        // settle before the submit tap.
        rename.nodes { SemanticsActions.SetText in it.config }.single().config[SemanticsActions.SetText].action!!(AnnotatedString("Altersvorsorge"))
        idleMain()
        val submit = rename.getString(R.string.broker_account_name_submit)
        rename.nodes { SemanticsActions.OnClick in it.config && submit in it.subtreeTexts() }.last().click()
        // productDisplaySettings may be absent until the rename is saved; the safe call and
        // orEmpty turn that into an empty string, and the poll passes once the name appears
        // anywhere in the object.
        awaitUntil { "Altersvorsorge" in server.store.getAsJsonObject("productDisplaySettings")?.toString().orEmpty() }
    }
}
