package chargeback

import android.app.Application
import app.chargeback.ChargebackUseCase
import app.chargeback2.ChargebackGateway
import chargeback.flow.ChargebackFlowData.FlowScreen
import chargeback.flow.ChargebackFlowViewModel
import chargeback2.ChargebackApiConfig
import chargeback2.ChargebackApiFactory
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.CurrencyCode
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.chargeback.presentation.amount.model.PartialAmountData
import com.solvevia.banking.chargeback.presentation.common.arguments.ChargebackTransactionData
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
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate
import stubs.server.BankServer
import stubs.server.testHttpServices
import stubs.server.trampolineSchedulers

/**
 * The dispute job from a transaction to the waiting screen: the flow takes the transaction, the
 * reason and each step's data, and the waiting screen sends the claim and reports success.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChargebackFlowTest {

    private val server = BankServer(PORT).start()

    private val httpServices = testHttpServices()

    private val schedulers = trampolineSchedulers

    private val useCase = ChargebackUseCase(
        ChargebackGateway(ChargebackApiFactory.createChargebackApi(ChargebackApiConfig("http://localhost:$PORT/cards/chargebacks/"), httpServices))
    )

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    private fun euro(value: String) = Amount(BigDecimal(value), CurrencyCode.EUR)

    private val transaction = ChargebackTransactionData.ForDebitCard(
        userId = Id("user-1"),
        cardId = Id("card-debit-1"),
        accountId = null,
        iban = Iban("DE02120300000000202051"),
        transactionAuthorizationDate = LocalDate.parse("2026-11-20"),
        transactionBookedAmount = euro("-49.90"),
        transactionMerchantAmount = euro("-49.90"),
        transactionBookingDate = LocalDate.parse("2026-11-21"),
        transactionDescription = "Online shop",
        isCashTransaction = false,
        amount = euro("-49.90"),
        description = "Online shop",
        transactionEndToEndId = Id("tx-1001"),
        transactionId = Id("tx-1001"),
    )

    @Test
    fun aClaimForPartOfATransactionGoesThroughTheFlowToSuccess() {
        val flow = ChargebackFlowViewModel()
        flow.updateTransaction(transaction)
        flow.selectReason(Reason.OtherReasons)
        assertEquals(4, flow.stateFlow.value.stepCount)
        flow.goToStep(FlowScreen.CLAIM_EXPLANATION_SCREEN)
        assertEquals(2, flow.stateFlow.value.currentStep)

        val invoice = File.createTempFile("invoice", ".pdf").apply { writeText("%PDF invoice") }
        flow.applyStep(PartialAmountData(euro("-20.00")))
        flow.applyStep(BrilaNorData("Charged twice", null, listOf(FileMetadata(invoice.length(), "invoice.pdf", "1 KB", invoice))))

        val waiting = ChargebackWaitingViewModel(flow.stateFlow.value, flow.flowData.value, useCase, schedulers)

        // The answer arrives on the HTTP client's thread.
        val end = System.currentTimeMillis() + 10_000
        while (waiting.state.value == WaitingState.InitialState && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(WaitingState.SuccessState, waiting.state.value)
        val claim = server.store.getAsJsonObject("chargebacks").entrySet().single().value.asJsonObject
        assertEquals("-20.00", claim.getAsJsonObject("claim").getAsJsonArray("transactions").single()
            .asJsonObject.getAsJsonObject("amount").get("value").asString)
        assertEquals("invoice.pdf", claim.getAsJsonArray("files").single().asString)
    }

    private companion object {
        const val PORT = 18943
    }
}
