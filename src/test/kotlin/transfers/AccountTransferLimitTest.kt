/*
 * Drives the transfer limit screens through their Compose semantics under Robolectric, then checks
 * what the server's JSON store holds. openLimit signs in, opens the giro account's details,
 * scrolls the list to the limit row and taps it. It sets host on the way, so every test calls it
 * first. The first test applies a new overall limit and reads it back from the store and from the
 * details' view model. The second test goes on to the instant payment limit screen and sets a
 * per-transaction limit there. Each step waits with awaitUntil or awaitLaidOut before acting,
 * because screens load and navigate asynchronously.
 */
package transfers

import account.details.AccountDetailsItem
import app.accounts.openAccountDetails
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import chargeback.idleMain
import chargeback.nodes
import chargeback.tap
import chargeback.enter
import com.solvevia.banking.R
import com.solvevia.banking.accounts.screens.accountdetails.AccountDetailsFragment
import com.solvevia.banking.accounts.screens.privolor.InstantPaymentLimitFragment
import com.solvevia.banking.accounts.screens.transferlimit.AccountTransferLimitChangeFragment
import com.solvevia.banking.base.model.ProductDetailsAction
import orders.awaitLaidOut
import orders.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

/** The transfer limit screen, opened from the account details' limit row, against the stand-in bank. */
@RunWith(RobolectricTestRunner::class)
class AccountTransferLimitTest : StandInServerTest() {

    /**
     * Set only by openLimit. The tests read the current destination and the primary fragment from
     * it after navigating.
     */
    private lateinit var host: NavHostFragment

    /**
     * Reads the limit that the server now holds for the giro account. It is a BigDecimal, so
     * callers compare it with compareTo, which ignores scale: 2500 and 2500.00 compare equal.
     */
    private fun heldLimit() = server.store.getAsJsonObject("transferLimits").getAsJsonObject("acc-giro-1")
        .getAsJsonObject("limit").get("value").asBigDecimal

    /**
     * True once at least one semantics node of the screen carries the tag, that is, once that
     * composable is in the laid-out tree.
     */
    private fun tagged(screen: Fragment, tag: String) =
        screen.nodes { it.config.getOrNull(SemanticsProperties.TestTag) == tag }.isNotEmpty()

    /** Taps the giro account's details in its "more" sheet, then their transfer limit row; returns the limit screen with 1000 in its field. */
    private fun openLimit(): AccountTransferLimitChangeFragment {
        host = signedInHome()
        val details = host.openAccountDetails("acc-giro-1")
        // The list replaces the shimmer only once a frame has drawn the loaded state.
        details.awaitLaidOut {
            // The row index below is taken from these viewItems, so the wait needs both the loaded
            // items and the drawn list.
            details.viewModel.state.value.viewItems.any { it.testTag == "accountTransferLimitItem" } && tagged(details, LIST)
        }
        // The limit row sits low in the list: scroll it into the laid-out part.
        val row = details.viewModel.state.value.viewItems.indexOfFirst { it.testTag == "accountTransferLimitItem" }
        // Runs the list's ScrollToIndex action with the row's position in viewItems, which relies
        // on the lazy list's items matching viewItems one to one. single() throws if the list tag
        // is missing or appears twice.
        details.nodes { it.config.getOrNull(SemanticsProperties.TestTag) == LIST }
            .single().config[SemanticsActions.ScrollToIndex].action!!(row)
        details.awaitLaidOut { tagged(details, LIMIT_ROW) }
        details.tap(LIMIT_ROW)
        // Navigation is asynchronous: the limit screen becomes the primary navigation fragment,
        // with a view, only after the main loop has run.
        awaitUntil { (host.childFragmentManager.primaryNavigationFragment as? AccountTransferLimitChangeFragment)?.view != null }
        val limit = host.childFragmentManager.primaryNavigationFragment as AccountTransferLimitChangeFragment
        // The amount field is composed after the view exists, so wait for its tag before handing
        // the screen back.
        limit.awaitLaidOut { tagged(limit, LIMIT_FIELD) }
        return limit
    }

    @Test
    fun anAppliedLimitIsHeldByTheBankAndShownInTheDetails() {
        val limit = openLimit()
        // Overwrites the field's amount with 2500 and applies it.
        limit.enter(LIMIT_FIELD, "2500")
        limit.tap("AccountTransferLimitChangeView_apply_button")

        // Applying leads back to the details destination, and the store is checked only after that
        // navigation.
        awaitUntil { host.navController.currentDestination!!.id == R.id.accountDetailsFragment }
        // compareTo returning 0 asserts numeric equality whatever the scale, so a stored 2500.00
        // passes.
        assertEquals(0, BigDecimal("2500").compareTo(heldLimit()))
        val details = host.childFragmentManager.primaryNavigationFragment as AccountDetailsFragment
        // The details' limit row now carries the new limit.
        awaitUntil {
            // Expects exactly one limit row, of type DetailsItem, whose action is
            // ChangeTransferLimit. The wait lasts until the reloaded state carries 2500.
            val row = details.viewModel.state.value.viewItems.single { it.testTag == "accountTransferLimitItem" } as AccountDetailsItem.DetailsItem
            (row.action as ProductDetailsAction.ChangeTransferLimit).transferLimit.value.compareTo(BigDecimal("2500")) == 0
        }
    }

    @Test
    fun anInstantLimitPerTransferSetFromTheTransferLimitIsHeldByTheBank() {
        val limit = openLimit()
        // The instant row appears only once the view model holds the instant limit, so wait for it
        // before scrolling.
        limit.awaitLaidOut { limit.viewModel.stateFlow.value.instantTransferLimit != null }
        // Scrolls the limit screen's list to index 2 so the instant row gets laid out before it is
        // tapped.
        scrollTo(limit, 2)
        limit.awaitLaidOut { tagged(limit, INSTANT_ROW) }
        limit.tap(INSTANT_ROW)
        awaitUntil { (host.childFragmentManager.primaryNavigationFragment as? InstantPaymentLimitFragment)?.view != null }
        val instant = host.childFragmentManager.primaryNavigationFragment as InstantPaymentLimitFragment

        instant.enter("PrivoLor_limit_textField", "300")
        scrollTo(instant, 4)
        // After scrolling to index 4, waits until both limit type rows are composed. The second
        // one is chosen below.
        instant.awaitLaidOut { instant.nodes { it.config.getOrNull(SemanticsProperties.TestTag) == "PrivoLor_limitType_listItem" }.size == 2 }
        // The clickable node may be the row or any descendant. The sequence walks the row's
        // subtree level by level (the row, then its children, then theirs) until a level is empty,
        // and clicks the first node that has OnClick.
        instant.nodes { it.config.getOrNull(SemanticsProperties.TestTag) == "PrivoLor_limitType_listItem" }[1]
            .let { row -> generateSequence(listOf(row)) { it.flatMap(SemanticsNode::children).ifEmpty { null } }.flatten() }
            .first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        // Lets the main looper run the click's effects before apply is tapped.
        idleMain()
        instant.tap("PrivoLor_apply_button")

        // Applying returns to the transfer limit screen, and the store is checked after that.
        awaitUntil { host.navController.currentDestination!!.id == R.id.accountTransferLimitChangeFragment }
        val held = server.store.getAsJsonObject("instantPaymentLimits").getAsJsonObject("acc-giro-1")
        // Choosing the second type row is expected to store the type "transaction" with the value
        // 300.
        assertEquals("transaction", held.get("limitType").asString)
        assertEquals(0, BigDecimal("300").compareTo(held.getAsJsonObject("limit").get("value").asBigDecimal))
        // The limit screen that is already open reloads its instant limit; wait until its state
        // shows 300.
        awaitUntil { limit.viewModel.stateFlow.value.instantTransferLimit?.limit?.value?.compareTo(BigDecimal("300")) == 0 }
    }

    /** Scrolls [screen]'s lazy list to its item [index], once the list holds it, so that item is laid out. */
    private fun scrollTo(screen: Fragment, index: Int) {
        // Retries until some node offers ScrollToIndex and the action runs without throwing, since
        // runCatching turns a missing list or index into a retry. Only the first such node is
        // scrolled.
        screen.awaitLaidOut { runCatching { screen.nodes { SemanticsActions.ScrollToIndex in it.config }.first().config[SemanticsActions.ScrollToIndex].action!!(index) }.isSuccess }
        // Runs pending main-thread work so the scrolled items get composed before the caller's
        // next wait.
        idleMain()
    }

    /**
     * Test tags of the composables found and tapped; they must match the tags that the screens
     * set.
     */
    private companion object {
        const val LIST = "AccountDetails_listItems_lazyColumn"
        const val LIMIT_ROW = "AccountDetails_listItem_view-accountTransferLimitItem"
        const val INSTANT_ROW = "AccountTransferLimitChangeView_instantTransferButton_listItem"
        const val LIMIT_FIELD = "AccountTransferLimitChangeView_limitedAmount_textField"
    }
}
