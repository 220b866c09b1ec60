package destinations

import com.solvevia.banking.R

/**
 * Actions of the chargeback navigation graph that leave the partial amount screens.
 */
object DestinationIds {
    val CLAIM_EXPLANATION: Int = R.id.to_claim_explanation_fragment
    val PARTIAL_AMOUNT_INPUT: Int = R.id.to_partial_amount_input_fragment
    val REASON: Int = R.id.to_reason_fragment
}
