package res

import com.solvevia.banking.R

/** Where results come back to: the photo capture's result lands on the transfer type screen's entry. */
object RequestCodes {
    val GINI_CAPTURE: Int = R.id.TransferHomeFragment
}
