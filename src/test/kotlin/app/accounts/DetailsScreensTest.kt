package app.accounts

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import cards.clickTag
import chargeback.nodes
import com.solvevia.banking.R
import com.solvevia.banking.accounts.domain.AccountDetailsDTO
import com.solvevia.banking.accounts.screens.accountdetails.AccountDetailsFragment
import com.solvevia.banking.accounts.screens.loandetails.LoanAccountDetailsFragment
import com.solvevia.banking.accounts.screens.statementofcharges.RequestStatementOfChargesFragment
import com.solvevia.banking.accounts.screens.transaction.TransactionDetailsFragment
import com.solvevia.banking.base.ui.screens.customname.CustomNameFragment
import com.solvevia.banking.transfers.model.TransferAction
import com.solvevia.banking.transfers.model.TransferDetailsModel
import com.solvevia.banking.transfers.presentation.dialog.TransferFlowFragment
import com.google.mlkit.common.sdkinternal.MlKitContext
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import com.solvevia.banking.api.core.model.common.Id
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import renlefen.RequestStatementOfChargesViewModel
import orders.awaitUntil

/** The account, loan and transaction details screens, opened through the home graph's actions that an account's transactions take. */
@RunWith(RobolectricTestRunner::class)
class DetailsScreensTest {

    private val session = StandInSession()

    @After
    fun tearDown() = session.stop()

    private val NavHostFragment.screen: Fragment get() = childFragmentManager.primaryNavigationFragment!!

    private fun Fragment.listShown() =
        nodes { it.config.getOrNull(SemanticsProperties.TestTag) == "AccountDetails_listItems_lazyColumn" }.size == 1

    /** The giro account's details, opened in the home graph, once their list shows. */
    private fun giroDetails(): Pair<NavHostFragment, AccountDetailsFragment> {
        val host = session.homeGraphHost()
        host.navController.navigate(R.id.toAccountDetailsFragment, bundleOf("accountDetailsDTO" to AccountDetailsDTO(Id("acc-giro-1"))))
        shadowOf(Looper.getMainLooper()).idle()
        val screen = host.screen as AccountDetailsFragment
        awaitUntil { screen.viewModel.state.value.viewItems.isNotEmpty() && screen.listShown() }
        return host to screen
    }

    @Test
    fun theAccountDetailsScreenListsTheAccount() {
        val (host, _) = giroDetails()
        assertEquals(R.id.accountDetailsFragment, host.navController.currentDestination!!.id)
    }

    @Test
    // Tall enough to show the row of the statement of charges, the last of the list.
    @Config(qualifiers = "h1400dp")
    fun theTransferChargesRowRequestsTheAccountsStatementOfCharges() {
        val (host, details) = giroDetails()

        clickTag(details, "AccountDetails_actionLabelItem_view-accountTransferChargesItem")
        awaitUntil { host.screen is RequestStatementOfChargesFragment }
        val request = host.screen as RequestStatementOfChargesFragment
        clickTag(request, "StatementOfCharges_button")

        awaitUntil { request.viewModel.state.value == RequestStatementOfChargesViewModel.State.Sent }
    }

    @Test
    fun theNameRowOfTheAccountDetailsRenamesTheAccountAtTheBank() {
        val (host, details) = giroDetails()

        clickTag(details, "AccountDetails_listItem_view-accountNameItem")
        awaitUntil { host.screen is CustomNameFragment }
        val rename = host.screen as CustomNameFragment
        rename.viewModel.updateName("Urlaub")
        // The button's click reads the name that the screen shows: wait until it shows the new one.
        awaitUntil { rename.nodes { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "Urlaub" }.isNotEmpty() }
        clickTag(rename, "CustomName_apply_button")

        awaitUntil { host.screen === details }
        val settings = session.server.store.getAsJsonObject("productDisplaySettings").entrySet().single().value
        assertTrue(settings.toString(), "\"Urlaub\"" in settings.toString())
    }

    @Test
    fun theLoanDetailsScreenListsTheLoan() {
        val loan = session.loans.getLoanDetails(session.loans.getLoans().blockingGet().single().id).blockingGet()
        val host = session.homeGraphHost()
        host.navController.navigate(R.id.toLoanDetailsFragment, bundleOf("loanDetails" to loan))
        shadowOf(Looper.getMainLooper()).idle()

        val screen = host.screen as LoanAccountDetailsFragment
        awaitUntil { !screen.viewModel.state.value.isLoading && screen.listShown() }
        assertEquals(R.id.loan_details, host.navController.currentDestination!!.id)
    }

    @Test
    fun aTransactionOfTheListOpensItsDetails() {
        val host = session.rentDetailsHost().first
        shadowOf(Looper.getMainLooper()).idle()

        val screen = host.screen as TransactionDetailsFragment
        awaitUntil { screen.nodes { it.config.getOrNull(SemanticsProperties.TestTag) == "TransactionDetails_detailsItem_listItem" }.isNotEmpty() }
        assertEquals(R.id.fragmentTransactionDetails, host.navController.currentDestination!!.id)
    }

    @Test
    fun sendingATransactionAgainOpensTheTransferFlowWithItsTransfer() {
        // The transfer screens animate while they load: frames run only as the waits move the clock.
        ShadowChoreographer.setPaused(true)
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
        val host = session.rentDetailsHost().first
        awaitUntil { host.screen is TransactionDetailsFragment }

        // The details' buttons: send again, then the export.
        val details = host.screen as TransactionDetailsFragment
        fun buttons() = details.nodes { it.config.getOrNull(SemanticsProperties.TestTag) == "TransactionDetails_button_button" }
        awaitUntil { buttons().size == 2 }
        buttons().first().config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!()
        awaitUntil { host.screen is TransferFlowFragment }

        assertEquals(R.id.account_transfer, host.navController.currentDestination!!.id)
        val flow = host.screen as TransferFlowFragment
        assertEquals(TransferAction.RE_TRANSFER, flow.requireArguments().get("action"))
        assertNotNull(flow.requireArguments().get("reTransferDetails") as TransferDetailsModel?)
        // The flow takes the transaction's transfer on to the transfer's screens.
        val steps = (flow.childFragmentManager.findFragmentById(R.id.transfer_flow_nav_host) as NavHostFragment).navController
        awaitUntil { steps.currentDestination?.parent?.id == R.id.transfer_nav_graph }
    }
}
