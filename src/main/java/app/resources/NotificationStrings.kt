package app.resources

import com.solvevia.banking.home.R

/**
 * The labels of the home screen's bottom bar tabs, in the order of [NavIds].
 */
object NotificationStrings {
    val FIRST = R.string.home_tab_home
    val SECOND = R.string.home_tab_cards
    val THIRD = R.string.home_tab_orders
    val FOURTH = R.string.home_tab_products
    val FIFTH = R.string.home_tab_profile
}
