package chargeback.resources

import com.solvevia.banking.R

/**
 * Trailing icons of the chargeback amount rows.
 */
object BadgeStyles {
    val itemBadge: Int = R.drawable.navigation_icon
}
