package chargeback

import android.app.Application
import app.chargeback.ChargebackUseCase
import app.chargeback2.ChargebackGateway
import chargeback.flow.ChargebackFlowData.FlowScreen
import chargeback.flow.ChargebackFlowViewModel
import com.solvevia.banking.chargeback.presentation.amount.model.PartialAmountData
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import com.solvevia.banking.chargeback.presentation.waiting.ChargebackWaitingViewModel
import com.solvevia.banking.chargeback.presentation.waiting.ChargebackWaitingViewModel.WaitingState
import explanation.ClaimExplanationData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.BankServer
import stubs.server.trampolineSchedulers

/**
 * The dispute job from a transaction to the waiting screen: the flow takes the transaction, the
 * reason and each step's data, and the waiting screen sends the claim and reports success.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChargebackFlowTest {

    /**
     * The server is started as the test instance is built, so each test gets its own running
     * server, and tearDown stops it.
     */
    private val server = BankServer(PORT).start()

    /**
     * The use case reaches the server through the gateway on the same port, so every claim it
     * sends lands in server.store.
     */
    private val useCase = ChargebackUseCase(ChargebackGateway(chargebackApi(PORT)))

    @After
    fun tearDown() {
        server.stop()
        // The Koin context is stopped as well, so none is left over for the next test.
        stopKoin()
    }

    @Test
    fun aClaimForPartOfATransactionGoesThroughTheFlowToSuccess() {
        val flow = ChargebackFlowViewModel()
        flow.updateTransaction(cardPayment("tx-1001", authorized = "2026-11-20", booked = "2026-11-21"))
        flow.selectReason(Reason.OtherReasons)
        assertEquals(4, flow.stateFlow.value.stepCount)
        flow.goToStep(FlowScreen.CLAIM_EXPLANATION_SCREEN)
        assertEquals(2, flow.stateFlow.value.currentStep)

        // The amount is negative, like the payment's -49.90, and -20.00 reaches the server's
        // transaction amount unchanged.
        flow.applyStep(PartialAmountData(euro("-20.00")))
        flow.applyStep(ClaimExplanationData("Charged twice", null, listOf(attachedPdf("invoice"))))

        // The state and the step data are read only after every applyStep, so the claim carries
        // both the amount and the explanation.
        val waiting = ChargebackWaitingViewModel(flow.stateFlow.value, flow.flowData.value, useCase, trampolineSchedulers)

        // awaitAnswer polls for up to ten seconds. If nothing arrives, it returns InitialState and
        // this assertion fails.
        assertEquals(WaitingState.SuccessState, waiting.awaitAnswer())
        val claim = server.singleClaim()
        assertEquals("-20.00", claim.getAsJsonObject("claim").getAsJsonArray("transactions").single()
            .asJsonObject.getAsJsonObject("amount").get("value").asString)
        assertEquals("invoice.pdf", claim.getAsJsonArray("files").single().asString)
    }

    private companion object {
        const val PORT = 18943
    }
}
