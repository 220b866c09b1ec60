package chargeback

import android.net.Uri
import chargeback.flow.ChargebackFlowViewModel
import chargeback.reason.ui.ChargebackReasonViewModel
import chargeback2.ChargebackApiConfig
import chargeback2.ChargebackApiFactory
import chargeback2.ChargebackServiceProvider
import com.solvevia.banking.R
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.chargeback.presentation.amount.model.PartialAmountData
import com.solvevia.banking.chargeback.presentation.common.arguments.ChargebackTransactionData
import com.solvevia.banking.chargeback.presentation.reason.model.ChargebackReasonItem
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import com.solvevia.banking.chargeback.presentation.waiting.ChargebackWaitingViewModel
import com.solvevia.banking.chargeback.presentation.waiting.ChargebackWaitingViewModel.WaitingState
import evidence.items.FileMetadata
import explanation.BrilaNorData
import java.io.File
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDate
import stubs.server.BankServer
import stubs.server.testHttpServices

/**
 * The dispute job on the view models that the app's chargeback module builds: the reasons offered
 * for a card payment, the flow's steps and the claim sent from the waiting screen.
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

    private fun euro(value: String) = Amount(BigDecimal(value), CurrencyCode.EUR)

    private val transaction = ChargebackTransactionData.ForDebitCard(
        userId = Id("user-1"),
        cardId = Id("card-debit-1"),
        accountId = null,
        iban = Iban("DE02120300000000202051"),
        transactionAuthorizationDate = LocalDate.parse("2026-11-22"),
        transactionBookedAmount = euro("-49.90"),
        transactionMerchantAmount = euro("-49.90"),
        transactionBookingDate = LocalDate.parse("2026-11-23"),
        transactionDescription = "Online shop",
        isCashTransaction = false,
        amount = euro("-49.90"),
        description = "Online shop",
        transactionEndToEndId = Id("tx-1002"),
        transactionId = Id("tx-1002"),
    )

    @Test
    fun aClaimForAPaymentGoesFromTheReasonsToTheServer() {
        // The chargeback service of the stand-in server.
        loadKoinModules(module {
            single<ChargebackServiceProvider> {
                ChargebackApiFactory.createChargebackApi(ChargebackApiConfig("http://localhost:$port/cards/chargebacks/"), testHttpServices())
            }
        })
        val koin = GlobalContext.get()
        val flow = koin.get<ChargebackFlowViewModel>()
        flow.updateTransaction(transaction)

        val reasons = koin.get<ChargebackReasonViewModel> { parametersOf(flow.stateFlow.value, false) }
        assertEquals(
            listOf(Reason.ProblemWithAGoodOrService, Reason.UnauthorizedTransaction, Reason.OtherReasons),
            reasons.state.value.filterIsInstance<ChargebackReasonItem>().map { it.reason }
        )

        flow.selectReason(Reason.OtherReasons)
        val receipt = File.createTempFile("receipt", ".pdf").apply { writeText("%PDF receipt") }
        flow.applyStep(PartialAmountData(null))
        flow.applyStep(BrilaNorData("Never ordered", null, listOf(FileMetadata(receipt.length(), "receipt.pdf", "1 KB", receipt))))

        val waiting = koin.get<ChargebackWaitingViewModel> { parametersOf(flow.stateFlow.value, flow.flowData.value) }
        val end = System.currentTimeMillis() + 10_000
        while (waiting.state.value == WaitingState.InitialState && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(WaitingState.SuccessState, waiting.state.value)
        val claim = server.store.getAsJsonObject("chargebacks").entrySet().single().value.asJsonObject
        assertEquals("tx-1002", claim.getAsJsonObject("claim").getAsJsonArray("transactions").single().asJsonObject.get("id").asString)
    }
}
