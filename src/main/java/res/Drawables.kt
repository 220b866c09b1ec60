package res

import com.solvevia.banking.R

/**
 * Icons of the chargeback option rows.
 */
object Drawables {
    val navigationIcon: Int = R.drawable.navigation_icon
}
