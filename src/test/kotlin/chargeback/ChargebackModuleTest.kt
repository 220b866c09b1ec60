package chargeback

import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import app.explanation.DoubleExplanationData
import chargeback.reason.ui.ChargebackReasonViewModel
import com.solvevia.banking.R
import com.solvevia.banking.chargeback.presentation.reason.model.ChargebackReasonItem
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import explanation.BrilaNorData
import inputs.TextInputState
import login.resetComposeMainDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate
import stubs.server.BankServer

/**
 * The dispute job from a card payment's details in the home graph, as the stand-in seeds it, on the
 * chargeback module's view models and screens: the reasons offered, a reason's path to its claim on
 * the server, and the success screen, whose close leaves the dispute for the details.
 */
// A tall screen, so that each screen's list composes all of its rows.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class ChargebackModuleTest {

    private val port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.bank_server_base_url)).port
    private val server = BankServer(port).start()

    @Before
    fun setUp() = resetComposeMainDispatcher()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /** Sends the claim of the flow from the waiting screen and closes the success screen. */
    private fun NavHostFragment.sendAndClose() {
        navController.navigate(R.id.to_waiting_fragment)
        awaitOnMain { navController.currentDestination!!.id == R.id.chargeback_success_fragment }
        screen.tap("chargebackSuccessScreen_close_button")
    }

    @Test
    fun anOtherReasonGoesFromTheCardPaymentsDetailsThroughItsExplanationToTheClaim() {
        val host = disputeOfGiroPayment(server, "tx-1005")
        // The chargeback graph opens on its reasons, its flow holding the payment and the card that paid it.
        val reasons = GlobalContext.get().get<ChargebackReasonViewModel> { parametersOf(host.flow.stateFlow.value, false) }
        assertEquals(
            listOf(Reason.ProblemWithAGoodOrService, Reason.UnauthorizedTransaction, Reason.OtherReasons),
            reasons.state.value.filterIsInstance<ChargebackReasonItem>().map { it.reason }
        )

        host.screen.tapText(host.getString(R.string.chargeback_reason_other_reasons_native))
        host.screen.tapText(host.getString(R.string.telderel_continue_label))
        assertEquals(R.id.claim_explanation_fragment, host.navController.currentDestination!!.id)
        host.screen.type("OtherReasons_complain_input", "Never ordered")
        host.screen.tap("BrilaNor_continue_button")
        assertEquals(R.id.chargebackSummaryFragment, host.navController.currentDestination!!.id)
        host.sendAndClose()

        // The claim names the payment by its id, which the stand-in knows it by.
        val claim = server.singleClaim()
        assertEquals("card-debit-1", claim.get("cardId").asString)
        assertEquals("tx-1005", claim.getAsJsonObject("claim").getAsJsonArray("transactions").single().asJsonObject.get("id").asString)
        assertEquals(R.id.fragmentTransactionDetails, host.navController.currentDestination!!.id)
    }

    @Test
    fun closingTheSuccessOfAClaimWithASubReasonLeavesTheDispute() {
        val host = disputeOfGiroPayment(server, "tx-1005")
        // The follow-up list of a reason is the reason screen once more.
        host.screen.tapText(host.getString(R.string.chargeback_reason_problem_with_good_or_service))
        host.screen.tapText(host.getString(R.string.chargeback_reason_suspicion_of_plagiarism_or_counterfeiting))
        assertEquals(R.id.charge_back_instruction_fragment, host.navController.currentDestination!!.id)
        host.flow.applyStep(BrilaNorData("A leather bag", LocalDate.parse("2026-11-20"), emptyList()))
        host.flow.applyStep(DoubleExplanationData(TextInputState.EMPTY.copy(text = "Bag"), TextInputState.EMPTY.copy(text = "Printed logo")))

        host.sendAndClose()

        assertEquals("counterfeitsSuspected", server.singleClaim().get("type").asString)
        assertEquals(R.id.fragmentTransactionDetails, host.navController.currentDestination!!.id)
    }
}
