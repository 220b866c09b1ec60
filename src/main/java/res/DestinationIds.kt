package res

import com.solvevia.banking.R

/**
 * Destinations and actions of the chargeback navigation graph that the explanation and card
 * possession screens use.
 */
object DestinationIds {
    val chargebackNavGraph: Int = R.id.chargeback_nav_graph
    val claim_summary_fragment: Int = R.id.chargebackSummaryFragment
    val cardPossessionYesAction: Int = R.id.to_card_possession_yes
    val toClaimExplanationFragment: Int = R.id.to_claim_explanation_fragment
    val toChargebackCardNotOwnedFragment: Int = R.id.to_card_loss_fragment
}
