package products

import androidx.annotation.StringRes
import com.solvevia.banking.R

/** Texts of the orders tab's order list when an account has no orders. */
object ProductStrings {
    @StringRes val ordersUnavailableTitle: Int = R.string.orders_unavailable_title
    @StringRes val ordersUnavailableTitleTransition: Int = R.string.orders_unavailable_title_accounts
    @StringRes val ordersUnavailableText: Int = R.string.orders_unavailable_text
}
