package app.resources

import com.solvevia.banking.R

/** Texts of the orders tab. */
object StringResId {
    val ordersOverviewTitle: Int = R.string.orders_overview_title
}
