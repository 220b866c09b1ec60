package cards

import androidx.navigation.fragment.NavHostFragment
import app.accounts.openFromOverview
import broker.texts
import com.solvevia.banking.R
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
import org.robolectric.shadows.ShadowChoreographer
import transfers.StandInServerTest

/**
 * A tap on a credit card in the home tab's overview opens that card's transactions, a tap on one of them its details
 * (the card's deposit: CardBalanceTransferTest).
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

    /** Signs in and opens the card's transactions from the home tab's overview; returns the host. */
    private fun openCardTransactions(): NavHostFragment {
        signedInSession()
        loadKoinModules(orders.sessionProducts)
        return homeGraphHost().also(::openCardTransactions)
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
}

/** Taps the credit card in the home tab's overview that [host] shows; waits until the card's transactions show. */
internal fun openCardTransactions(host: NavHostFragment) {
    assertTrue(host.openFromOverview("card-credit-1") is CardTransactionsFragment)
}
