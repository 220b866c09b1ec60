package app.accounts

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import app.accounts.overview2.OverviewItem
import app.text3.resolveString
import chargeback.nodes
import com.solvevia.banking.R
import com.solvevia.banking.accounts.screens.accountsoverview.AccountsOverviewFragment
import login.resetComposeMainDispatcher
import orders.awaitLaidOut
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.click
import transfers.StandInServerTest

/** A tap on an account in the home tab's overview opens that account's transactions. */
@RunWith(RobolectricTestRunner::class)
class AccountTransactionsScreenTest : StandInServerTest() {

    @Before
    fun setUp() = resetComposeMainDispatcher()

    private fun Fragment.texts() = nodes { true }.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    @Test
    fun tappingAnAccountShowsTheServersTransactionsOfThatAccount() {
        signedInSession()
        loadKoinModules(orders.sessionProducts)
        val host = homeGraphHost()
        val overview = host.childFragmentManager.primaryNavigationFragment as AccountsOverviewFragment
        fun giro() = overview.viewModel.state.value.accountItems.filterIsInstance<OverviewItem.AccountListItem>()
            .firstOrNull { it.accountId.value == "acc-giro-1" }
        overview.awaitLaidOut { giro()?.accountName?.resolveString(overview.resources) in overview.texts() }

        overview.requireView().click(giro()!!.accountName.resolveString(overview.resources))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.TRANSACTION_LIST, host.navController.currentDestination?.id)
        val screen = host.childFragmentManager.primaryNavigationFragment!!
        // The rows the screen has room for: the giro's newest transactions (the pending card payment,
        // then the direct debit), with their amounts from the server, under the account's IBAN.
        val newest = listOf("\u2212€19.90", "\u2212€89.90")
        runCatching { screen.awaitLaidOut { screen.texts().containsAll(newest) } }
        val shown = screen.texts()
        assertEquals(shown.toString(), newest, shown.filter { it.startsWith("\u2212€") })
        assertTrue(shown.toString(), "DE02 1203 0000 0000 2020 51" in shown)
    }
}
