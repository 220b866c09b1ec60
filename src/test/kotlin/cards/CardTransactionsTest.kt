package cards

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.navigation.fragment.NavHostFragment
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.transfers.model.TransferAction
import com.solvevia.banking.transfers.presentation.dialog.TransferFlowFragment
import app.accounts.overview2.OverviewItem
import app.text3.resolveString
import broker.texts
import chargeback.nodes
import com.solvevia.banking.R
import com.solvevia.banking.accounts.screens.accountsoverview.AccountsOverviewFragment
import com.solvevia.banking.accounts.screens.product.CardTransactionsFragment
import login.resetComposeMainDispatcher
import profile.click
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
import transfers.StandInServerTest

/**
 * A tap on a credit card in the home tab's overview opens that card's transactions, a tap on one of them its details;
 * the card's deposit opens the card's transfer flow.
 */
@RunWith(RobolectricTestRunner::class)
class CardTransactionsTest : StandInServerTest() {

    // The transactions show an endless progress indicator while they load: paused, the
    // choreographer runs frames only as the waits move the clock, so the main looper idles.
    @Before
    fun setUp() {
        resetComposeMainDispatcher()
        ShadowChoreographer.setPaused(true)
    }

    /** Signs in, taps the credit card in the home tab's overview and returns the host, which shows the card's transactions. */
    private fun openCardTransactions(): NavHostFragment {
        signedInSession()
        loadKoinModules(orders.sessionProducts)
        val host = homeGraphHost()
        val overview = host.childFragmentManager.primaryNavigationFragment as AccountsOverviewFragment
        fun card() = overview.viewModel.state.value.accountItems.filterIsInstance<OverviewItem.AccountListItem>()
            .firstOrNull { it.accountId.value == "card-credit-1" }
        fun list() = overview.nodes { SemanticsActions.ScrollToIndex in it.config }.firstOrNull()
        overview.awaitLaidOut { card() != null && list() != null }
        // The card's row is below the accounts: the list scrolls to it.
        val name = card()!!.accountName.resolveString(overview.resources)
        list()!!.config[SemanticsActions.ScrollToIndex].action!!(list()!!.config[SemanticsProperties.IndexForKey](card()!!.itemId))
        overview.awaitLaidOut { name in overview.texts() }

        overview.requireView().click(name)
        awaitUntil { host.childFragmentManager.primaryNavigationFragment is CardTransactionsFragment }
        return host
    }

    @Test
    fun tappingACreditCardShowsTheServersTransactionsOfThatCard() {
        val host = openCardTransactions()
        assertEquals(R.id.creditCardTransactionsFragment, host.navController.currentDestination?.id)
        val screen = host.childFragmentManager.primaryNavigationFragment as CardTransactionsFragment
        // The card's two payments from the server, newest first; the debit card's payment is not among them.
        runCatching { screen.awaitLaidOut { screen.texts().any { "Bakery Lindenstrasse" in it } } }
        val shown = screen.texts()
        assertTrue(shown.toString(), shown.indexOfFirst { "Online bookshop" in it } in 0 until shown.indexOfFirst { "Bakery Lindenstrasse" in it })
        assertTrue(shown.toString(), shown.none { "Coffee bar" in it })

        // A payment opens its details.
        screen.requireView().click(shown.first { "Online bookshop" in it })
        awaitUntil { host.navController.currentDestination?.id == R.id.fragmentTransactionDetails }
    }

    @Test
    fun theCardsDepositOpensTheTransferFlowOfTheCard() {
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
        val host = openCardTransactions()
        val screen = host.childFragmentManager.primaryNavigationFragment as CardTransactionsFragment
        val deposit = screen.getString(R.string.account_info_card_pay_in)
        screen.awaitLaidOut { runCatching { screen.requireView().click(deposit) }.isSuccess }

        awaitUntil { host.childFragmentManager.primaryNavigationFragment is TransferFlowFragment }
        val flow = host.childFragmentManager.primaryNavigationFragment as TransferFlowFragment
        assertEquals(Id("card-credit-1"), flow.requireArguments().get("productId"))
        assertEquals(TransferAction.CREDIT_CARD_PAY_IN, flow.requireArguments().get("action"))
    }
}
