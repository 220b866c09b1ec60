package creditcardres

import com.solvevia.banking.R

/** Texts of the PIN letter screen's rows. */
object StringRes {
    val referenceAccountHeader: Int = R.string.brimetix_reference_account_header
}
