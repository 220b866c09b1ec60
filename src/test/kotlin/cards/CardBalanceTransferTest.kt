package cards

import androidx.navigation.fragment.NavHostFragment
import app.accounts.overview2.OverviewItem
import app.scheduling.AppSchedulers
import app.scheduling.SchedulerProvider
import broker.texts
import chargeback.tapText
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.solvevia.banking.R
import com.solvevia.banking.accounts.screens.accountsoverview.AccountsOverviewFragment
import com.solvevia.banking.accounts.screens.product.CardTransactionsFragment
import java.math.BigDecimal
import login.resetComposeMainDispatcher
import orders.awaitLaidOut
import orders.awaitUntil
import orders.screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import profile.click
import transfers.StandInServerTest
import transfers.summaryAfterAmount
import transfers.shownTransferFlow

/**
 * A deposit onto the credit card, from the card's transactions in the home host that the app
 * starts: its amount and summary send it to the bank, which books it from the card's reference
 * account once the customer has confirmed it, and the app shows the booked balances.
 */
@RunWith(RobolectricTestRunner::class)
class CardBalanceTransferTest : StandInServerTest() {

    // The transfer screens show endless animations while they load: paused, the choreographer
    // runs frames only as the waits move the clock, so the main looper idles.
    @Before
    fun setUp() {
        resetComposeMainDispatcher()
        ShadowChoreographer.setPaused(true)
    }

    @Test
    fun aDepositOntoTheCreditCardIsTakenFromItsReferenceAccount() {
        signedInSession()
        // A user without open consent requests: the home host would show those first.
        server.store.getAsJsonObject("consentRequests").entrySet().forEach { it.value.asJsonObject.addProperty("status", "confirmed") }
        loadKoinModules(module { single<SchedulerProvider> { AppSchedulers() } })
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
        val (_, home) = homeStartedBySplash()
        openCardTransactions(home)
        val transactions = home.screen
        val deposit = transactions.getString(R.string.account_info_card_pay_in)
        transactions.awaitLaidOut { runCatching { transactions.requireView().click(deposit) }.isSuccess }

        val flow = home.shownTransferFlow()
        // The card's deposit needs only its amount: the flow opens on it, with the card as the payee.
        val summary = flow.summaryAfterAmount("100")
        // The money comes from the card's reference account, the giro, shown by its configured name and IBAN.
        val shown = summary.texts()
        assertTrue(shown.toString(), shown.any { "Alltag" in it && "DE02 1203 0000 0000 2020 51" in it })
        summary.tapText(summary.getString(R.string.transfer_summary_create))

        awaitUntil { balance().compareTo(BigDecimal("-20.50")) == 0 }
        val giro = server.store.getAsJsonObject("accounts").getAsJsonObject("acc-giro-1")
            .let { it.getAsJsonObject("attributes") ?: it }.getAsJsonObject("balance").get("value").asBigDecimal
        assertEquals(0, BigDecimal("2400.00").compareTo(giro))

        // The app shows the booked balances: on the card's screen, in the overview (the card and its reference
        // account), and on the card's screen reopened from there.
        awaitUntil { home.screen is CardTransactionsFragment }
        home.screen.let { card -> card.awaitLaidOut { "−€20.50" in card.texts() } }
        home.screen.requireActivity().onBackPressedDispatcher.onBackPressed()
        awaitUntil { home.screen is AccountsOverviewFragment }
        val items = (home.screen as AccountsOverviewFragment).viewModel.state
        awaitUntil { items.value.accountItems.filterIsInstance<OverviewItem.AccountListItem>().map { it.accountId.value to it.accountBalance }
            .containsAll(listOf(CARD to "−€20.50", "acc-giro-1" to "+€2,400.00")) }
        openCardTransactions(home)
        home.screen.let { card -> card.awaitLaidOut { "−€20.50" in card.texts() } }
    }

    private fun balance() = server.store.getAsJsonObject("cards").getAsJsonObject(CARD).getAsJsonObject("balance").get("value").asBigDecimal

    private companion object {
        const val CARD = "card-credit-1"
    }
}
