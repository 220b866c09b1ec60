package app.accounts

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import cards.clickTag
import chargeback.nodes
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.solvevia.banking.R
import com.solvevia.banking.accounts.screens.accountdetails.AccountDetailsFragment
import com.solvevia.banking.accounts.screens.statementofcharges.RequestStatementOfChargesFragment
import com.solvevia.banking.base.ui.screens.customname.CustomNameFragment
import com.solvevia.banking.transfers.model.TransferAction
import com.solvevia.banking.transfers.model.TransferDetailsModel
import com.solvevia.banking.transfers.presentation.dialog.TransferFlowFragment
import orders.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import renlefen.RequestStatementOfChargesViewModel
import transfers.StandInServerTest

/**
 * The account details, opened by the details row of the more sheet of an account's transactions, and a transaction's
 * details, opened by its row, in the home host that the splash opens.
 */
@RunWith(RobolectricTestRunner::class)
class DetailsScreensTest : StandInServerTest() {

    private val NavHostFragment.screen: Fragment get() = childFragmentManager.primaryNavigationFragment!!

    private fun Fragment.listShown() =
        nodes { it.config.getOrNull(SemanticsProperties.TestTag) == "AccountDetails_listItems_lazyColumn" }.size == 1

    /** The giro account's details, opened from its transactions' More and the sheet's details row, once their list shows. */
    private fun giroDetails(): Pair<NavHostFragment, AccountDetailsFragment> {
        val host = signedInHome()
        val screen = host.openAccountDetails("acc-giro-1")
        awaitUntil { screen.viewModel.state.value.viewItems.isNotEmpty() && screen.listShown() }
        return host to screen
    }

    @Test
    fun theDetailsRowOfTheMoreSheetOpensTheAccountDetails() {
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
        val settings = server.store.getAsJsonObject("productDisplaySettings").entrySet().single().value
        assertTrue(settings.toString(), "\"Urlaub\"" in settings.toString())
    }

    @Test
    fun sendingATransactionAgainOpensTheTransferFlowWithItsTransfer() {
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
        val host = signedInHome()
        val details = host.openGiroTransaction("Hausverwaltung Nord")

        // The details' buttons: send again, then the export.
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
