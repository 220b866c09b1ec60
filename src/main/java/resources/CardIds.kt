package resources

import com.solvevia.banking.R

/** Navigation action ids of the card details screen. */
object CardIds {
    val toCustomNameFragment: Int = R.id.toCustomNameFragment
    val toWebView: Int = R.id.toWebView
    val toMfaBlocked: Int = R.id.toMfaBlocked
}
