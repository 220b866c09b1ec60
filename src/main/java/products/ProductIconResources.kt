package products

import androidx.annotation.DrawableRes
import com.solvevia.banking.R

/** Pictures of the orders tab's empty states. */
object ProductIconResources {
    @DrawableRes val emptyListIcon: Int = R.drawable.orders_empty_list
    @DrawableRes val noAvailableItemsIcon: Int = R.drawable.orders_empty_list
}
