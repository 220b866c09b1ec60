package chargeback.support

import com.solvevia.banking.R

/**
 * Actions of the chargeback navigation graph that the police report screen uses.
 */
object DestinationIds {
    val editModeDestination: Int = R.id.to_summary_fragment
}
