package chargeback

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import app.zenvotro.model.CardNotOwnedReason
import app.zenvotro.model.CardNotOwnedOptionData
import com.solvevia.banking.R
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The dispute's screens of an unauthorised card payment, from its details in the home host that the
 * splash opens, each joined to the flow that the chargeback graph's screens share.
 */
// A tall screen, so that each screen's list composes all of its rows.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class ChargebackClaimScreensTest : DisputeFromTheDetails() {

    @Test
    fun anUnauthorisedPaymentGoesThroughItsInstructionAndTheCardsLossToTheExplanation() {
        val host = disputeOf(CARD_PAYMENT)
        host.screen.tapText(host.getString(R.string.chargeback_reason_unauthorized_transaction))
        assertEquals(R.id.charge_back_instruction_fragment, host.destination)
        assertEquals(Reason.UnauthorizedTransaction, host.flow.stateFlow.value.reason)
        host.screen.tapText(host.getString(R.string.telderel_continue_label))
        assertEquals(R.id.card_possession_fragment, host.destination)
        // The customer no longer has the card: the card loss screen asks what happened to it.
        host.screen.tapText(host.getString(R.string.chargeback_syvi_lio_second_option))

        // Without a reason the card loss screen stays open.
        host.screen.tap("CardReplace_continue_button")
        assertEquals(R.id.card_loss_fragment, host.destination)
        host.screen.nodes { SemanticsProperties.Selected in it.config }[1].config[SemanticsActions.OnClick].action!!()
        idleMain()
        host.screen.tap("CardReplace_continue_button")

        assertEquals(R.id.claim_explanation_fragment, host.destination)
        val option = host.flow.flowData.value.stepData.filterIsInstance<CardNotOwnedOptionData>().single()
        assertEquals(CardNotOwnedReason.STOLEN, option.cardNotOwnedReason)
    }

    @Test
    fun anUnauthorisedPaymentWithTheCardStillAtHandGoesFromItsExplanationToTheClaim() {
        val host = disputeOf(CARD_PAYMENT)
        host.screen.tapText(host.getString(R.string.chargeback_reason_unauthorized_transaction))
        host.screen.tapText(host.getString(R.string.telderel_continue_label))
        // The customer still has the card: no card loss to tell, the explanation comes next.
        host.screen.tapText(host.getString(R.string.chargeback_syvi_lio_first_option))
        assertEquals(R.id.claim_explanation_fragment, host.destination)
        host.screen.type("UnauthorizedTransaction_complain_input", "Not my purchase")
        host.screen.tap("BrilaNor_continue_button")
        host.sendTheClaim()

        assertEquals("yes", server.singleClaim().getAsJsonObject("claim").get("cardHolderPossessionState").asString)
    }
}
