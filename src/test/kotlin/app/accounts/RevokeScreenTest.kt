package app.accounts

import accounts.screens.revoke.RevokeTransactionFragment
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.navigation.fragment.NavHostFragment
import app.codes.TransactionListMapper
import app.products2.ProductListProvider
import chargeback.nodes
import com.solvevia.banking.R
import com.solvevia.banking.accounts.screens.transaction.TransactionDestinations
import com.solvevia.banking.api.core.model.common.Id
import login.resetComposeMainDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import orders.awaitUntil
import resources.ResourceIds

/** Revoking a direct debit from the revoke screen of the home graph. */
@RunWith(RobolectricTestRunner::class)
class RevokeScreenTest {

    private val session = StandInSession()

    @Before
    fun setUp() = resetComposeMainDispatcher()

    @After
    fun tearDown() = session.stop()

    private fun SemanticsNode.shows(text: String): Boolean =
        config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || children.any { it.shows(text) }

    private fun Fragment.tapWhere(test: (SemanticsNode) -> Boolean) {
        nodes { SemanticsActions.OnClick in it.config && test(it) }.last().config[SemanticsActions.OnClick].action!!()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun confirmingTheTickedRevocationRevokesTheDirectDebit() {
        val giro = session.scope.get<ProductListProvider>().getProducts().blockingFirst().first { it.id == Id("acc-giro-1") }
        val debit = session.accounts.getTransactions(Id("acc-giro-1")).blockingGet().items.first { it.id == Id("tx-1003") }
        val item = session.koin.get<TransactionListMapper>().toAccountListItems(giro, listOf(debit)).single()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment.create(R.navigation.home_navigation)
        activity.supportFragmentManager.commitNow { add(android.R.id.content, host) }
        host.navController.navigate(TransactionDestinations.toRevokeTransaction(item, null))
        shadowOf(Looper.getMainLooper()).idle()
        val screen = host.childFragmentManager.primaryNavigationFragment as RevokeTransactionFragment

        // Unticked, the confirm button only asks for the tick; ticked, it sends the revocation.
        val confirm = screen.getString(ResourceIds.confirmButton)
        screen.tapWhere { it.shows(confirm) }
        assertEquals(true, session.accounts.getTransactions(Id("acc-giro-1")).blockingGet().items.first { it.id == Id("tx-1003") }.isRevocable)
        screen.tapWhere { SemanticsProperties.ToggleableState in it.config }
        screen.tapWhere { it.shows(confirm) }

        awaitUntil { session.accounts.getTransactions(Id("acc-giro-1")).blockingGet().items.first { it.id == Id("tx-1003") }.isRevocable == false }
        awaitUntil { host.navController.currentDestination!!.id != R.id.revoke_transaction }
    }
}
