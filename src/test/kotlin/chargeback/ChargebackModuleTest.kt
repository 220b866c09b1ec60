package chargeback

import android.net.Uri
import androidx.core.os.bundleOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.account.AccountServiceProvider
import app.products2.ProductListProvider
import chargeback.reason.ui.ChargebackReasonViewModel
import com.google.gson.JsonParser
import com.solvevia.banking.R
import com.solvevia.banking.accounts.screens.transaction.TransactionDetailsFragment
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.chargeback.presentation.amount.model.PartialAmountData
import com.solvevia.banking.chargeback.presentation.reason.ChargebackReasonFragment
import com.solvevia.banking.chargeback.presentation.reason.model.ChargebackReasonItem
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import com.solvevia.banking.chargeback.presentation.waiting.ChargebackWaitingViewModel
import com.solvevia.banking.chargeback.presentation.waiting.ChargebackWaitingViewModel.WaitingState
import explanation.BrilaNorData
import java.util.concurrent.TimeUnit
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
        val giro = session.get<ProductListProvider>().getProducts()
            .map { products -> products.filter { it.id.value == "acc-giro-1" } }
            .filter { it.isNotEmpty() }
            .timeout(10, TimeUnit.SECONDS)
            .blockingFirst().single()
        val payment = koin.get<AccountServiceProvider>().accountService.getTransactions(Id("acc-giro-1")).blockingGet().items
            .single { it.id.value == id }
        val host = startedHomeGraphHost()
        // As the transaction list opens a row.
        host.navController.navigate(R.id.TRANSACTION_DETAILS, bundleOf("product" to giro, "transaction" to payment))
        awaitUntil { host.screen is TransactionDetailsFragment }

        val details = host.screen as TransactionDetailsFragment
        fun dispute() = details.nodes { node ->
            SemanticsActions.OnClick in node.config &&
                generateSequence(node) { it.parent }.any { it.config.getOrNull(SemanticsProperties.TestTag) == "TransactionDetails_actionItem_listItem" }
        }.firstOrNull()
        awaitUntil { dispute() != null }
        dispute()!!.config[SemanticsActions.OnClick].action!!()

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
}
