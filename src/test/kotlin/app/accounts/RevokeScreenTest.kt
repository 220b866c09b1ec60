package app.accounts

import accounts.screens.revoke.RevokeTransactionFragment
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.fragment.app.Fragment
import cards.clickTag
import chargeback.nodes
import com.solvevia.banking.R
import orders.awaitLaidOut
import orders.awaitUntil
import orders.screen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resources.ResourceIds
import transfers.StandInServerTest

/** Revoking a direct debit from the revoke screen that its details open, in the home host that the splash opens. */
@RunWith(RobolectricTestRunner::class)
class RevokeScreenTest : StandInServerTest() {

    private fun SemanticsNode.shows(text: String): Boolean =
        config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || children.any { it.shows(text) }

    private fun Fragment.tapWhere(test: (SemanticsNode) -> Boolean) {
        fun tappable() = nodes { SemanticsActions.OnClick in it.config && test(it) }
        awaitLaidOut { tappable().isNotEmpty() }
        tappable().last().config[SemanticsActions.OnClick].action!!()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun revocable() = server.store.getAsJsonObject("transactions").getAsJsonObject("tx-1003").get("isRevocable").asBoolean

    @Test
    fun confirmingTheTickedRevocationRevokesTheDirectDebit() {
        val host = signedInHome()
        // The direct debit's details offer its revocation.
        clickTag(host.openGiroTransaction("Stadtwerke"), "TransactionDetails_actionItem_listItem")
        awaitUntil { (host.screen as? RevokeTransactionFragment)?.view != null }
        val screen = host.screen as RevokeTransactionFragment

        // Unticked, the confirm button only asks for the tick; ticked, it sends the revocation.
        val confirm = screen.getString(ResourceIds.confirmButton)
        screen.tapWhere { it.shows(confirm) }
        assertTrue(revocable())
        screen.tapWhere { SemanticsProperties.ToggleableState in it.config }
        // The confirm button takes the tick once the screen has recomposed with it.
        screen.awaitLaidOut { screen.nodes { it.config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On }.isNotEmpty() }
        screen.tapWhere { it.shows(confirm) }

        awaitUntil { !revocable() }
        awaitUntil { host.navController.currentDestination!!.id != R.id.revoke_transaction }
    }
}
