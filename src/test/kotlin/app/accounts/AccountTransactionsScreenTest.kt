package app.accounts

import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import broker.texts
import cards.clickTag
import chargeback.nodes
import chargeback.tapText
import com.google.gson.JsonObject
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.solvevia.banking.R
import com.solvevia.banking.accounts.domain.model.BalanceDetail
import com.solvevia.banking.accounts.screens.accountbalance.AccountBalanceDetailsFragment
import com.solvevia.banking.accounts.screens.loandetails.LoanAccountDetailsFragment
import com.solvevia.banking.accounts.screens.product.cyrovia.CyroViaBottomSheetFragment
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.transfers.model.TransferAction
import com.solvevia.banking.transfers.presentation.amount.TransferAmountFragment
import com.solvevia.banking.transfers.presentation.dialog.TransferFlowFragment
import java.math.BigDecimal
import orders.awaitLaidOut
import orders.awaitUntil
import orders.screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import profile.click
import transfers.StandInServerTest
import transfers.summaryAfterAmount
import transfers.shownTransferFlow

/**
 * A tap on an account in the home tab's overview opens that account's transactions; a loan's open with its loan, whose
 * details open from their head; the head's balance and transfer, and the search's direction filter; the savings account's
 * own transactions, and its head's deposit and pay-out, which the bank books between it and its reference account.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTransactionsScreenTest : StandInServerTest() {

    /** Taps the account [accountId] in the home tab's overview of the home host that the splash opens; returns the host on its transactions. */
    private fun openAccount(accountId: String): NavHostFragment {
        val host = signedInHome()
        host.openFromOverview(accountId)
        assertEquals(R.id.TRANSACTION_LIST, host.navController.currentDestination?.id)
        return host
    }

    /** Taps the button or row of the account's transactions that shows [label]. */
    private fun NavHostFragment.tapOnList(label: Int) {
        val list = screen
        list.awaitLaidOut { runCatching { list.requireView().click(list.getString(label)) }.isSuccess }
    }

    @Test
    fun tappingAnAccountShowsTheServersTransactionsOfThatAccount() {
        val host = openAccount("acc-giro-1")
        val screen = host.screen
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
        val screen = openAccount("acc-giro-1").screen
        // The direct debit and the rent that the holder paid, under their payees' names.
        runCatching { screen.awaitLaidOut { screen.texts().containsAll(listOf("Stadtwerke", "Hausverwaltung Nord")) } }
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Stadtwerke", "Hausverwaltung Nord")))
    }

    @Test
    // Tall enough to show both instalments.
    @Config(qualifiers = "h1400dp")
    fun theLoanShowsItsInstalmentsAndItsHeadOpensTheLoansDetails() {
        // The loan's account in the overview, joined to its loan by the account id.
        val host = openAccount("loan-1")
        assertEquals(Id("loan-1"), host.navController.currentBackStackEntry?.arguments?.get("loanId"))
        val screen = host.screen
        // The two instalments the server holds for the loan's account.
        runCatching { screen.awaitLaidOut { screen.texts().count { it.endsWith("286.50") } == 2 } }
        assertEquals(screen.texts().toString(), 2, screen.texts().count { it.endsWith("286.50") })

        host.tapOnList(R.string.account_info_loan_details)
        awaitUntil { (host.screen as? LoanAccountDetailsFragment)?.view != null }
        val details = host.screen as LoanAccountDetailsFragment
        awaitUntil { !details.viewModel.state.value.isLoading }
        details.awaitLaidOut { details.nodes { it.config.getOrNull(SemanticsProperties.TestTag) == "AccountDetails_listItems_lazyColumn" }.size == 1 }
    }

    @Test
    fun theBalanceOfAnAccountOpensItsBookedPendingAndNearTimeBalance() {
        val host = openAccount("acc-giro-1")
        host.tapOnList(R.string.account_info_balance)
        awaitUntil { (host.screen as? AccountBalanceDetailsFragment)?.view != null }

        assertEquals(R.id.account_balance_details, host.navController.currentDestination?.id)
        val screen = host.screen as AccountBalanceDetailsFragment
        fun balances() = screen.viewModel.balances.value.filterIsInstance<BalanceDetail>().map { it.balance }
        screen.awaitLaidOut { balances().size == 3 && screen.texts().containsAll(balances()) }
        assertTrue(balances().toString(), balances()[1].endsWith("19.90") || balances()[1].contains("19,90"))
    }

    @Test
    fun theDirectionFilterOfTheSearchNarrowsTheTransactionsToTheIncomingOnes() {
        val host = openAccount("acc-giro-1")
        val list = host.screen
        list.awaitLaidOut { list.texts().any { it.startsWith("\u2212€") } }
        list.tapSearch()
        host.tapOnList(R.string.booking_type)
        awaitUntil { host.childFragmentManager.fragments.any { it is CyroViaBottomSheetFragment && (it.view as? ViewGroup)?.childCount == 1 } }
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
    fun theTransferOfAnAccountOpensTheTransferFlowForThatAccount() {
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
        val host = openAccount("acc-giro-1")
        host.tapOnList(R.string.account_info_transfer)
        awaitUntil { (host.screen as? TransferFlowFragment)?.view != null }

        assertEquals(R.id.account_transfer, host.navController.currentDestination?.id)
        val flow = host.screen as TransferFlowFragment
        assertEquals(Id("acc-giro-1"), flow.requireArguments().get("productId"))
        assertEquals(TransferAction.GIRO_ACCOUNT_PAY_OUT, flow.requireArguments().get("action"))
        // The flow loads the transfer for the account and goes on to the transfer's screens.
        val steps = (flow.childFragmentManager.findFragmentById(R.id.transfer_flow_nav_host) as NavHostFragment).navController
        awaitUntil { steps.currentDestination?.parent?.id == R.id.transfer_nav_graph }
    }
    @Test
    fun theSavingsAccountListsItsOwnTransactions() {
        val screen = openAccount(SAVINGS).screen
        // The interest that the bank paid into the Tagesgeld.
        runCatching { screen.awaitLaidOut { screen.texts().any { it.endsWith("1.67") } } }
        assertTrue(screen.texts().toString(), screen.texts().any { it.endsWith("1.67") })
    }

    /**
     * Taps [label] in the savings account's head and books 25.40 to the account named [to] through the transfer flow's
     * amount and summary; returns the transfer as the bank holds it, once booked.
     */
    private fun bookFromTheSavingsHead(label: Int, to: String): JsonObject {
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
        val host = openAccount(SAVINGS)
        host.tapOnList(label)
        val flow = host.shownTransferFlow()
        awaitUntil { flow.screen is TransferAmountFragment }
        val amount = flow.screen
        amount.awaitLaidOut { amount.texts().any { to in it } }
        val summary = flow.summaryAfterAmount("25.40")
        summary.tapText(summary.getString(R.string.transfer_summary_create))
        fun stored() = server.store.getAsJsonObject("sepaCreditTransfers").entrySet().single().value.asJsonObject
        awaitUntil { server.store.getAsJsonObject("sepaCreditTransfers").size() == 1 && stored().get("status").asString == "booked" }
        return stored().also { assertEquals(0, BigDecimal("25.40").compareTo(it.getAsJsonObject("amount").get("value").asBigDecimal)) }
    }

    @Test
    fun theSavingsAccountsDepositBooksFromTheReferenceAccountIntoIt() {
        val booked = bookFromTheSavingsHead(R.string.account_info_card_pay_in, "Tagesgeld")
        assertEquals(GIRO_IBAN, booked.getAsJsonObject("debtor").getAsJsonObject("debtorAccount").get("iban").asString.replace(" ", ""))
        assertEquals(SAVINGS_IBAN, booked.getAsJsonObject("creditor").getAsJsonObject("creditorAccount").get("iban").asString.replace(" ", ""))
    }

    @Test
    fun theSavingsAccountsPayOutBooksFromItBackToTheReferenceAccount() {
        // The reference account, the giro, by its configured name.
        val booked = bookFromTheSavingsHead(R.string.account_info_card_pay_out, "Alltag")
        assertEquals(SAVINGS_IBAN, booked.getAsJsonObject("debtor").getAsJsonObject("debtorAccount").get("iban").asString.replace(" ", ""))
        assertEquals(GIRO_IBAN, booked.getAsJsonObject("creditor").getAsJsonObject("creditorAccount").get("iban").asString.replace(" ", ""))
    }

    private companion object {
        const val GIRO_IBAN = "DE02120300000000202051"
        const val SAVINGS = "acc-savings-1"
        const val SAVINGS_IBAN = "DE12500105170648489890"
    }
}
