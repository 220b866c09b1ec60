package chargeback

import androidx.navigation.fragment.NavHostFragment
import app.police.PelriTroData
import com.solvevia.banking.R
import com.solvevia.banking.chargeback.presentation.pelritro.PelriTroFragment
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import login.resetComposeMainDispatcher
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.threeten.bp.LocalDate
import transfers.StandInServerTest

/**
 * The dispute of the giro account's cash withdrawal, as the stand-in seeds it, from its details:
 * the cash reasons, each of which ends on the one screen that it leads to.
 */
// A tall screen, so that each screen's list composes all of its rows.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class ChargebackCashReasonsTest : StandInServerTest() {

    @Before
    fun setUp() = resetComposeMainDispatcher()

    /** The dispute of the cash withdrawal with [reason] picked; its instruction's Continue tapped. */
    private fun pickedThroughTheInstruction(reason: Int): NavHostFragment {
        val host = disputeOfGiroPayment(server, "tx-1006")
        host.screen.tapText(host.getString(reason))
        assertEquals(R.id.charge_back_instruction_fragment, host.navController.currentDestination!!.id)
        host.screen.tapText(host.getString(R.string.telderel_continue_label))
        return host
    }

    @Test
    fun aCashWithdrawalBookedTwiceIsDisputedOnTheWebPageAlone() {
        val host = disputeOfGiroPayment(server, "tx-1006")
        // The web page's loading indicator runs for good here (no page loads): frames stop, so the main looper idles.
        ShadowChoreographer.setPaused(true)
        host.screen.tapText(host.getString(R.string.chargeback_reason_double_booking))

        assertEquals(R.id.chargeback_web_view_fragment, host.navController.currentDestination!!.id)
        assertEquals(R.id.charge_back_reason_fragment, host.navController.previousBackStackEntry!!.destination.id)
    }

    @Test
    fun cashNotPaidOutInFullGoesThroughItsInstructionToTheExplanation() {
        val host = pickedThroughTheInstruction(R.string.chargeback_reason_elbe_ria_incomplete)

        assertEquals(R.id.claim_explanation_fragment, host.navController.currentDestination!!.id)
        assertEquals(Reason.ElbeRiaIncomplete, host.flow.stateFlow.value.reason)
    }

    @Test
    fun anUnauthorisedCashWithdrawalGoesThroughItsInstructionAndThePoliceReport() {
        val host = pickedThroughTheInstruction(R.string.chargeback_reason_unauthorized_transaction)
        assertEquals(R.id.police_report_fragment, host.navController.currentDestination!!.id)

        // Without date and report number the report can't go on.
        host.screen.tap("PelriTro_continue_button")
        assertEquals(R.id.police_report_fragment, host.navController.currentDestination!!.id)
        (host.screen as PelriTroFragment).reportViewModel.setReportDate(LocalDate.parse("2026-11-24"))
        host.screen.type("PelriTro_reportId_input", "PR-4711")
        host.screen.tap("PelriTro_continue_button")

        assertEquals(R.id.more_transactions_affected_fragment, host.navController.currentDestination!!.id)
        assertEquals("PR-4711", host.flow.flowData.value.stepData.filterIsInstance<PelriTroData>().single().reportId)
    }
}
