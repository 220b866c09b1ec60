package chargeback

import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.account.AccountServiceProvider
import app.accounts.openGiroTransaction
import chargeback.reason.ui.ChargebackReasonViewModel
import com.google.gson.JsonParser
import com.solvevia.banking.R
import com.solvevia.banking.accounts.screens.transaction.TransactionDetailsFragment
import com.solvevia.banking.chargeback.presentation.amount.model.PartialAmountData
import com.solvevia.banking.chargeback.presentation.reason.ChargebackReasonFragment
import com.solvevia.banking.chargeback.presentation.reason.model.ChargebackReasonItem
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import com.solvevia.banking.chargeback.presentation.waiting.ChargebackWaitingViewModel
import com.solvevia.banking.chargeback.presentation.waiting.ChargebackWaitingViewModel.WaitingState
import explanation.BrilaNorData
import orders.awaitUntil
import orders.sessionProducts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.BankServer
import transfers.sessionKoin
import transfers.startedHomeGraphHost

/**
 * The dispute job from a transaction's details, on the view models that the app's chargeback module
 * builds: the reasons offered for a card payment, the flow's steps and the claim sent from the
 * waiting screen.
 */
@RunWith(RobolectricTestRunner::class)
class ChargebackModuleTest {

    private val port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.bank_server_base_url)).port
    private val server = BankServer(port).start()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun theDisputeOfABookedCardPaymentOpensItsReasonsAndItsClaimReachesTheServer() {
        // A debit card payment booked on the giro account, under the id that the chargeback service knows it by: its
        // end-to-end id.
        val id = "100000000001005"
        val payments = server.store.getAsJsonObject("chargebackTransactions")
        payments.add(id, payments.getAsJsonObject("tx-1001").deepCopy().apply { addProperty("endToEndId", id) })
        server.store.getAsJsonObject("transactions").add(id, JsonParser.parseString(
            """{"accountId":"acc-giro-1","status":"BOOKED","bookingDate":"2026-11-21","valueDate":"2026-11-21","description":"Online shop",
               "transactionType":"CARD_PAYMENT","amount":{"value":"-49.90","currency":"EUR"},"endToEndId":"$id","isRevocable":false}"""
        ))
        val koin = sessionKoin(server, sessionProducts)
        val session = koin.getScopeOrNull("USER_SESSION") ?: koin.createScope("USER_SESSION", named("USER_SESSION"))
        val host = startedHomeGraphHost()
        host.openGiroTransaction(session, koin.get<AccountServiceProvider>().accountService, id)
        awaitUntil { host.screen is TransactionDetailsFragment }

        val details = host.screen as TransactionDetailsFragment
        awaitUntil { details.nodes { it.config.getOrNull(SemanticsProperties.TestTag) == DISPUTE }.isNotEmpty() }
        details.tap(DISPUTE)

        // The chargeback graph opens on its reasons, its flow holding the payment and the card that paid it.
        awaitUntil { host.screen is ChargebackReasonFragment }
        val flow = host.flow
        val reasons = koin.get<ChargebackReasonViewModel> { parametersOf(flow.stateFlow.value, false) }
        assertEquals(
            listOf(Reason.ProblemWithAGoodOrService, Reason.UnauthorizedTransaction, Reason.OtherReasons),
            reasons.state.value.filterIsInstance<ChargebackReasonItem>().map { it.reason }
        )

        flow.selectReason(Reason.OtherReasons)
        flow.applyStep(PartialAmountData(null))
        flow.applyStep(BrilaNorData("Never ordered", null, listOf(attachedPdf("receipt"))))
        val waiting = koin.get<ChargebackWaitingViewModel> { parametersOf(flow.stateFlow.value, flow.flowData.value) }
        assertEquals(WaitingState.SuccessState, waiting.awaitAnswer())
        val claim = server.singleClaim()
        assertEquals("card-debit-1", claim.get("cardId").asString)
        assertEquals(id, claim.getAsJsonObject("claim").getAsJsonArray("transactions").single().asJsonObject.get("id").asString)
    }

    private companion object {
        const val DISPUTE = "TransactionDetails_actionItem_listItem"
    }
}
