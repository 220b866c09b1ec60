package chargeback.navigation

import com.solvevia.banking.R

/**
 * Actions of the chargeback navigation graph that the reason screen uses.
 */
object DestinationIds {
    val EDIT_SUMMARY: Int = R.id.to_summary_fragment
}
