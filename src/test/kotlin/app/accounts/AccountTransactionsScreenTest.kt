package app.accounts

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import cards.clickTag
import app.accounts.overview2.OverviewItem
import app.text3.resolveString
import chargeback.nodes
import com.solvevia.banking.R
import com.solvevia.banking.accounts.domain.model.BalanceDetail
import com.solvevia.banking.accounts.screens.accountbalance.AccountBalanceDetailsFragment
import com.solvevia.banking.accounts.screens.accountsoverview.AccountsOverviewFragment
import com.solvevia.banking.accounts.screens.product.AccountTransactionsFragment
import com.solvevia.banking.accounts.screens.product.ProductDirections
import com.solvevia.banking.accounts.screens.product.cyrovia.CyroViaBottomSheetFragment
import com.solvevia.banking.accounts.screens.product.cyrovia.TransactionTrafficItem
import com.solvevia.banking.accounts.screens.product.model.TransactionListAction
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.transfers.model.TransferAction
import com.solvevia.banking.transfers.presentation.dialog.TransferFlowFragment
import com.google.mlkit.common.sdkinternal.MlKitContext
import login.resetComposeMainDispatcher
import orders.awaitLaidOut
import orders.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import profile.click
import transfers.StandInServerTest

/** A tap on an account in the home tab's overview opens that account's transactions; a loan's open with its loan, whose details open from their head. */
@RunWith(RobolectricTestRunner::class)
class AccountTransactionsScreenTest : StandInServerTest() {

    @Before
    fun setUp() = resetComposeMainDispatcher()

    private fun Fragment.texts() = nodes { true }.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    /** Signed in, taps the account [accountId] in the home tab's overview; returns the home host on its transactions. */
    private fun openAccount(accountId: String): NavHostFragment {
        signedInSession()
        loadKoinModules(orders.sessionProducts)
        val host = homeGraphHost()
        val overview = host.childFragmentManager.primaryNavigationFragment as AccountsOverviewFragment
        fun account() = overview.viewModel.state.value.accountItems.filterIsInstance<OverviewItem.AccountListItem>()
            .firstOrNull { it.accountId.value == accountId }
        overview.awaitLaidOut { account()?.accountName?.resolveString(overview.resources) in overview.texts() }

        overview.requireView().click(account()!!.accountName.resolveString(overview.resources))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.TRANSACTION_LIST, host.navController.currentDestination?.id)
        return host
    }

    @Test
    fun tappingAnAccountShowsTheServersTransactionsOfThatAccount() {
        val host = openAccount("acc-giro-1")
        val screen = host.childFragmentManager.primaryNavigationFragment!!
        // The rows the screen has room for: the giro's newest transactions (the pending card payment,
        // then the direct debit), with their amounts from the server, under the account's IBAN.
        val newest = listOf("\u2212€19.90", "\u2212€89.90")
        runCatching { screen.awaitLaidOut { screen.texts().containsAll(newest) } }
        val shown = screen.texts()
        assertEquals(shown.toString(), newest, shown.filter { it.startsWith("\u2212€") })
        assertTrue(shown.toString(), "DE02 1203 0000 0000 2020 51" in shown)
    }

    @Test
    // Tall enough to show the rent, the giro's fourth transaction.
    @Config(qualifiers = "h1400dp")
    fun anOutgoingTransactionShowsItsPayeeNotTheHolder() {
        val host = openAccount("acc-giro-1")
        val screen = host.childFragmentManager.primaryNavigationFragment!!
        // The direct debit and the rent that the holder paid, under their payees' names.
        runCatching { screen.awaitLaidOut { screen.texts().containsAll(listOf("Stadtwerke", "Hausverwaltung Nord")) } }
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Stadtwerke", "Hausverwaltung Nord")))
    }

    @Test
    // Tall enough to show the loan, the last account of the overview.
    @Config(qualifiers = "h1400dp")
    fun theLoanShowsItsInstalmentsAndItsHeadOpensTheLoansDetails() {
        // The loan's account in the overview, joined to its loan by the account id.
        val host = openAccount("loan-1")
        assertEquals(Id("loan-1"), host.navController.currentBackStackEntry?.arguments?.get("loanId"))
        val screen = host.childFragmentManager.primaryNavigationFragment!!
        // The two instalments the server holds for the loan's account.
        runCatching { screen.awaitLaidOut { screen.texts().count { it.endsWith("286.50") } == 2 } }
        assertEquals(screen.texts().toString(), 2, screen.texts().count { it.endsWith("286.50") })

        screen.requireView().click(screen.getString(R.string.account_info_loan_details))
        awaitUntil { host.navController.currentDestination?.id == R.id.loan_details }
    }

    @Test
    fun theBalanceOfAnAccountOpensItsBookedPendingAndNearTimeBalance() {
        val host = openAccount("acc-giro-1")
        (host.childFragmentManager.primaryNavigationFragment as AccountTransactionsFragment)
            .onItemActionClick(TransactionListAction.ACCOUNT_BALANCE)
        awaitUntil { host.childFragmentManager.primaryNavigationFragment is AccountBalanceDetailsFragment }

        assertEquals(R.id.account_balance_details, host.navController.currentDestination?.id)
        val screen = host.childFragmentManager.primaryNavigationFragment as AccountBalanceDetailsFragment
        fun balances() = screen.viewModel.balances.value.filterIsInstance<BalanceDetail>().map { it.balance }
        screen.awaitLaidOut { balances().size == 3 && screen.texts().containsAll(balances()) }
        assertTrue(balances().toString(), balances()[1].endsWith("19.90") || balances()[1].contains("19,90"))
    }

    @Test
    fun theDirectionSheetNarrowsTheTransactionsToTheIncomingOnes() {
        val host = openAccount("acc-giro-1")
        val list = host.childFragmentManager.primaryNavigationFragment!!
        list.awaitLaidOut { list.texts().any { it.startsWith("\u2212€") } }
        // As the top bar's direction chip does.
        host.navController.navigate(ProductDirections.toCyroVia(TransactionTrafficItem.ALL))
        awaitUntil { host.navController.currentDestination?.id == R.id.account_traffic_filter }
        awaitUntil { host.childFragmentManager.fragments.any { it is CyroViaBottomSheetFragment && it.view != null } }
        val sheet = host.childFragmentManager.fragments.filterIsInstance<CyroViaBottomSheetFragment>().single()
        val incoming = sheet.getString(R.string.accounts_traffic_incoming)
        sheet.awaitLaidOut { runCatching { sheet.requireView().click(incoming) }.isSuccess }
        clickTag(sheet, "CyroViaBottomSheetView_apply_button")

        awaitUntil { host.navController.currentDestination?.id == R.id.TRANSACTION_LIST }
        // Only the salary comes in.
        runCatching { list.awaitLaidOut { list.texts().let { t -> t.none { it.startsWith("\u2212€") } && t.any { it.endsWith("3,100.00") } } } }
        assertTrue(list.texts().toString(), list.texts().let { t -> t.none { it.startsWith("\u2212€") } && t.any { it.endsWith("3,100.00") } })
    }

    @Test
    fun thePayOutOfAnAccountOpensTheTransferFlowForThatAccount() {
        // The transfer screens animate while they load: frames run only as the waits move the clock.
        ShadowChoreographer.setPaused(true)
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
        val host = openAccount("acc-giro-1")
        (host.childFragmentManager.primaryNavigationFragment as AccountTransactionsFragment)
            .onItemActionClick(TransactionListAction.TRANSACTION_PAY_OUT)
        awaitUntil { host.childFragmentManager.primaryNavigationFragment is TransferFlowFragment }

        assertEquals(R.id.account_transfer, host.navController.currentDestination?.id)
        val flow = host.childFragmentManager.primaryNavigationFragment as TransferFlowFragment
        assertEquals(Id("acc-giro-1"), flow.requireArguments().get("productId"))
        assertEquals(TransferAction.GIRO_ACCOUNT_PAY_OUT, flow.requireArguments().get("action"))
        // The flow loads the transfer for the account and goes on to the transfer's screens.
        val steps = (flow.childFragmentManager.findFragmentById(R.id.transfer_flow_nav_host) as NavHostFragment).navController
        awaitUntil { steps.currentDestination?.parent?.id == R.id.transfer_nav_graph }
    }
}
