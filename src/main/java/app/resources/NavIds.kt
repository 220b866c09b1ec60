package app.resources

import com.solvevia.banking.home.R

/**
 * The tabs of the home screen's bottom bar, left to right: their nav graph ids.
 */
object NavIds {
    val FIRST = R.id.home
    val SECOND = R.id.cards
    val THIRD = R.id.orders
    val FOURTH = R.id.more
    val FIFTH = R.id.profile
}
