package chargeback

import androidx.navigation.fragment.NavHostFragment
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import app.police.PoliceReportData
import chargeback.flow.ChargebackFlowData
import com.solvevia.banking.R
import com.solvevia.banking.chargeback.presentation.pelritro.PoliceReportFragment
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import orders.awaitLaidOut
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.threeten.bp.LocalDate

/**
 * The dispute of the giro account's cash withdrawal, as the stand-in seeds it, from its details in
 * the home host that the splash opens: the cash reasons, each of which ends on the one screen that it leads to.
 */
// A tall screen, so that each screen's list composes all of its rows.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class ChargebackCashReasonsTest : DisputeFromTheDetails() {

    /** The dispute of the cash withdrawal with [reason] picked; its instruction's Continue tapped. */
    private fun pickedThroughTheInstruction(reason: Int): NavHostFragment {
        val host = disputeOf(CASH_WITHDRAWAL)
        host.screen.tapText(host.getString(reason))
        assertEquals(R.id.charge_back_instruction_fragment, host.destination)
        host.screen.tapText(host.getString(R.string.telderel_continue_label))
        return host
    }

    @Test
    fun aCashWithdrawalBookedTwiceIsDisputedOnTheWebPageAlone() {
        val host = disputeOf(CASH_WITHDRAWAL)
        // The web page's loading indicator runs for good here (no page loads): frames stop, so the main looper idles.
        ShadowChoreographer.setPaused(true)
        host.screen.tapText(host.getString(R.string.chargeback_reason_double_booking))

        assertEquals(R.id.chargeback_web_view_fragment, host.destination)
        assertEquals(R.id.charge_back_reason_fragment, host.navController.previousBackStackEntry!!.destination.id)
    }

    @Test
    fun cashNotPaidOutInFullGoesThroughItsInstructionAndTheAmountToTheExplanation() {
        val host = pickedThroughTheInstruction(R.string.chargeback_reason_elbe_ria_incomplete)
        assertEquals(R.id.charge_back_partial_amount_question_fragment, host.destination)
        host.screen.tapText(host.getString(R.string.chargeback_full_amount))

        assertEquals(R.id.claim_explanation_fragment, host.destination)
        assertEquals(Reason.CashPayoutIncomplete, host.flow.stateFlow.value.reason)
    }

    @Test
    fun anUnauthorisedCashWithdrawalGoesThroughItsInstructionAndThePoliceReportToTheCardsOtherWithdrawals() {
        val host = pickedThroughTheInstruction(R.string.chargeback_reason_unauthorized_transaction)
        assertEquals(R.id.police_report_fragment, host.destination)

        // Without date and report number the report can't go on.
        host.screen.tap("PelriTro_continue_button")
        assertEquals(R.id.police_report_fragment, host.destination)
        (host.screen as PoliceReportFragment).reportViewModel.setReportDate(LocalDate.parse("2026-11-24"))
        host.screen.type("PelriTro_reportId_input", "PR-4711")
        host.screen.tap("PelriTro_continue_button")

        assertEquals(R.id.more_transactions_affected_fragment, host.destination)
        assertEquals("PR-4711", host.flow.flowData.value.stepData.filterIsInstance<PoliceReportData>().single().reportId)

        // More withdrawals are affected: the server lists the card's other cash withdrawals.
        host.screen.tapText(host.getString(R.string.chargeback_more_transactions_affected_option_yes))
        val select = host.screen
        fun rows() = select.nodes { SemanticsProperties.ToggleableState in it.config }
        select.awaitLaidOut { rows().isNotEmpty() }
        // Going on with nothing picked flags the rows and stays on the screen.
        select.tap(SELECT_CONTINUE)
        assertEquals(R.id.select_transactions_fragment, host.destination)
        rows().first().config[SemanticsActions.OnClick].action!!()
        idleMain()
        select.tap(SELECT_CONTINUE)

        assertEquals(R.id.chargebackSummaryFragment, host.destination)
        val picked = (host.flow.flowData.value as ChargebackFlowData.UnauthorizedCashTransactionFlow).selectTransactionsData.selectedTransactions
        assertEquals(listOf("tx-1003"), picked.map { it.endToEndId.value })
    }

    private companion object {
        const val SELECT_CONTINUE = "SelectTransactionsContinueButton"
    }
}
