package res

import com.solvevia.banking.R

/** Actions of the transfer graph: the amount step's way on to the summary. */
object ContinentItemView {
    val amountAction: Int = R.id.nav_payment_amount
}
