package of

import com.solvevia.banking.R

/**
 * Texts of the products overview's button to all products.
 */
object ContinentItemView {
    val buttonLabel: Int = R.string.products_overview_button_label
}
