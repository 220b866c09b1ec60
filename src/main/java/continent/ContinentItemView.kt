package continent

import com.solvevia.banking.R

/**
 * Texts of the top bars of the products overview and of the cashback onboarding.
 */
object ContinentItemView {
    val B: Int = R.string.products_title
    val title: Int = R.string.cashback_onboarding_title
}
