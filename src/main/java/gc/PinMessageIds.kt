package gc

import com.solvevia.banking.R

/** The messages of the PIN digit rules (same digits, forbidden numbers, ascending or descending digits). */
object PinMessageIds {
    val EQUAL: Int = R.string.pinInputErrorSameDigits
    val FORBIDDEN: Int = R.string.pinInputErrorForbiddenNumbers
    val ASCEND_DESCEND: Int = R.string.pinInputErrorDescendAscendNumbers
}
