package chargeback

import android.net.Uri
import chargeback.flow.ChargebackFlowViewModel
import chargeback.reason.ui.ChargebackReasonViewModel
import chargeback2.ChargebackServiceProvider
import com.solvevia.banking.R
import com.solvevia.banking.chargeback.presentation.amount.model.PartialAmountData
import com.solvevia.banking.chargeback.presentation.reason.model.ChargebackReasonItem
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import com.solvevia.banking.chargeback.presentation.waiting.ChargebackWaitingViewModel
import com.solvevia.banking.chargeback.presentation.waiting.ChargebackWaitingViewModel.WaitingState
import explanation.BrilaNorData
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
import stubs.server.BankServer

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

    @Test
    fun aClaimForAPaymentGoesFromTheReasonsToTheServer() {
        // The chargeback service of the stand-in server.
        loadKoinModules(module { single<ChargebackServiceProvider> { chargebackApi(port) } })
        val koin = GlobalContext.get()
        val flow = koin.get<ChargebackFlowViewModel>()
        flow.updateTransaction(cardPayment("tx-1002", authorized = "2026-11-22", booked = "2026-11-23"))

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
        assertEquals("tx-1002", claim.getAsJsonObject("claim").getAsJsonArray("transactions").single().asJsonObject.get("id").asString)
    }
}
