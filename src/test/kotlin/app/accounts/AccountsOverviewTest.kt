/*
 * Signs in on an enrolled device, places a NavHostFragment for home_navigation in a bare
 * FragmentActivity, and drives the accounts overview through its Compose semantics tree. Each test
 * takes the current screen from the host's primaryNavigationFragment and waits with awaitLaidOut
 * or awaitUntil until the view model's state and the semantics nodes agree. It then taps a node by
 * test tag or text and checks the destination that opens, or what the server stored. setUp resets
 * the Compose main dispatcher before every test, and tearDown stops the session. Where the tests
 * do not tap a button, they call the view model methods that the comments name in its place.
 */
package app.accounts

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.navigation.fragment.NavHostFragment
import app.accounts.overview2.OverviewItem
import app.text3.resolveString
import app.totalbalance.TotalBalanceAccount
import broker.tapText
import chargeback.nodes
import chargeback.tap
import chargeback.type
import com.solvevia.banking.accounts.screens.promo.PromoContentFragment
import com.solvevia.banking.accounts.screens.renamegroup.RenameGroupFragment
import com.solvevia.banking.R
import com.solvevia.banking.accounts.screens.accountsoverview.AccountsOverviewFragment
import com.solvevia.banking.accounts.screens.totalbalance.TotalBalanceFragment
import lanvemex.SeizuresFragment
import login.resetComposeMainDispatcher
import orders.awaitLaidOut
import orders.awaitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import transfers.signInOnEnrolledDevice

/** The home tab's start: the accounts overview of the signed-in customer, its total balance settings, groups, promotions and seizures. */
@RunWith(RobolectricTestRunner::class)
// Tall enough to show the accounts, which the overview lists below its communication banners.
@Config(qualifiers = "h1000dp")
class AccountsOverviewTest {

    private val session = StandInSession()

    @Before
    fun setUp() = resetComposeMainDispatcher()

    @After
    fun tearDown() = session.stop()

    private fun openOverview(): NavHostFragment {
        // Sign-in comes before the activity and host exist, so the overview's first load already
        // runs for the signed-in customer.
        signInOnEnrolledDevice(session.koin, session.server)
        session.scope
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment.create(R.navigation.home_navigation)
        // commitNow adds the host synchronously, so its navController and start destination exist
        // when this returns.
        activity.supportFragmentManager.commitNow { add(android.R.id.content, host) }
        return host
    }

    /**
     * Semantics nodes whose TestTag equals tag; callers count them or take the single one.
     */
    private fun Fragment.shown(tag: String) = nodes { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    /**
     * Nodes without a Text property give an empty list through orEmpty, so every node can be
     * flattened.
     */
    private fun Fragment.texts() = nodes { true }.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    @Test
    fun theHomeTabListsTheAccountsWithTheirBalances() {
        val host = openOverview()
        val screen = host.childFragmentManager.primaryNavigationFragment as AccountsOverviewFragment

        val ids = setOf("acc-giro-1", "acc-savings-1")
        // Only the giro and savings accounts count, so other accounts or items in the overview do
        // not change the check.
        fun accounts() = screen.viewModel.state.value.accountItems.filterIsInstance<OverviewItem.AccountListItem>()
            .filter { it.accountId.value in ids }
        // runCatching lets a timeout through to the assertion below, which then prints the state.
        runCatching { screen.awaitLaidOut { accounts().size == 2 && screen.shown("AccountsOverview_account_listItem").size >= 2 } }
        assertEquals(screen.viewModel.state.value.toString(), ids, accounts().map { it.accountId.value }.toSet())
        val accounts = accounts()
        val texts = screen.nodes { true }.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        // The rows on the screen show the balances of their accounts.
        val shown = accounts.filter { it.accountName.resolveString(screen.resources) in texts }
        // Only rows whose resolved name is on screen are checked, and there must be at least one.
        assertTrue(shown.isNotEmpty())
        shown.forEach { assertTrue(it.accountBalance, it.accountBalance in texts) }
    }

    @Test
    fun theTotalBalanceOpensItsSettingsWithEveryAccount() {
        val host = openOverview()
        val overview = host.childFragmentManager.primaryNavigationFragment as AccountsOverviewFragment
        // runCatching turns a timeout into the assertion below, which reports the view model's
        // state.
        runCatching { awaitUntil { overview.shown("AccountsOverview_balance_header").isNotEmpty() } }
        assertEquals(overview.viewModel.state.value.toString(), 1, overview.shown("AccountsOverview_balance_header").size)

        overview.tap("AccountsOverview_balance_header")
        // The cast fails at once if the tap has not made TotalBalanceFragment the primary
        // navigation fragment.
        val settings = host.childFragmentManager.primaryNavigationFragment as TotalBalanceFragment
        assertEquals(R.id.totalBalanceFragment, host.navController.currentDestination!!.id)
        awaitUntil {
            settings.viewModel.state.value.items.filterIsInstance<TotalBalanceAccount>()
                .map { it.productId.value }.containsAll(listOf("acc-giro-1", "acc-savings-1"))
        }
    }

    @Test
    fun aGroupRenamedWhilePersonalisingIsSavedAtTheBank() {
        val host = openOverview()
        val overview = host.childFragmentManager.primaryNavigationFragment as AccountsOverviewFragment
        overview.awaitLaidOut { overview.viewModel.state.value.accountItems.any { it is OverviewItem.AccountListItem } }
        // As the personalisation button at the list's end does; its group headers then offer their renaming.
        overview.viewModel.enableEditMode()
        overview.awaitLaidOut { overview.shown(GROUP).isNotEmpty() }

        overview.tap(GROUP)
        val rename = host.childFragmentManager.primaryNavigationFragment as RenameGroupFragment
        rename.awaitLaidOut { rename.shown("RenameGroup_textField_view").isNotEmpty() }
        rename.type("RenameGroup_textField_view", "Familie")
        // Tapping only after the view model holds the typed name keeps the button from saving an
        // older value.
        rename.awaitLaidOut { rename.renameGroupViewModel.uiState.value.groupName == "Familie" }
        rename.tap("RenameGroup_button_view")
        // Identity with the earlier overview instance shows that the rename popped back to the
        // same screen.
        awaitUntil {
            host.childFragmentManager.primaryNavigationFragment === overview &&
                overview.viewModel.state.value.accountItems.any { it is OverviewItem.GroupHeaderItem && it.title.resolveString(overview.resources) == "Familie" }
        }

        // As the top bar's done does.
        overview.viewModel.finishEditing(shouldSaveChanges = true, resources = overview.resources)
        // single() requires exactly one entry under productDisplaySettings and throws otherwise.
        fun groups() = session.server.store.getAsJsonObject("productDisplaySettings").entrySet().single().value.asJsonObject
            .getAsJsonArray("productGroups")
        awaitUntil { groups().any { it.toString().contains("Familie") } }
    }

    @Test
    fun aModalBannerOpensItsPromotion() {
        val host = openOverview()
        val overview = host.childFragmentManager.primaryNavigationFragment as AccountsOverviewFragment
        // Stays -1 until the promotion banner is in the state, and the wait below checks for that.
        fun page() = overview.viewModel.state.value.communicationBanners.indexOfFirst { it.id == "banner-overview-promo" }
        overview.awaitLaidOut { page() >= 0 && overview.shown(BANNERS).isNotEmpty() }
        // The promotion comes after the other banners: the pager scrolls to it.
        fun pager(node: SemanticsNode): SemanticsNode? = if (SemanticsActions.ScrollToIndex in node.config) node else node.children.firstNotNullOfOrNull(::pager)
        // Scrolling to the promotion's index brings its text on screen, so the tapText that
        // follows can find it.
        pager(overview.shown(BANNERS).single())!!.config[SemanticsActions.ScrollToIndex].action!!(page())
        overview.tapText("Tagesgeld mit Zinsbonus")

        val promotion = host.childFragmentManager.primaryNavigationFragment as PromoContentFragment
        promotion.awaitLaidOut { "Zinsbonus auf Tagesgeld" in promotion.texts() }
    }

    @Test
    fun theSeizureMessageOpensTheSeizuresWithTheirCreditors() {
        val host = openOverview()
        val overview = host.childFragmentManager.primaryNavigationFragment as AccountsOverviewFragment
        overview.awaitLaidOut { overview.shown("AccountsOverview_seizureMessage_messageBox").isNotEmpty() }

        overview.tap("AccountsOverview_seizureMessage_messageBox")
        val seizures = host.childFragmentManager.primaryNavigationFragment as SeizuresFragment
        seizures.awaitLaidOut { "Finanzamt Nord" in seizures.texts() }
    }

    private companion object {
        const val BANNERS = "AccountsOverview_communicationBanners_bannerGroup"
        const val GROUP = "AccountsOverview_groupHeaderSectionHeader_sectionHeader"
    }
}
