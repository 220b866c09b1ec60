/*
 * Immutable view state holding the date filter limit items and the button items, both empty by
 * default.
 */
package dateFilter

import com.solvevia.banking.accounts.screens.product.model.DateFilterListItemModel
import compose.Keep2

@Keep2
internal data class DateFilterViewState(
    val dateFilterLimitListItemModels: List<DateFilterListItemModel.DateFilterLimitListItemModel> = mutableListOf(),
    val dateFilterButtonItemModels: List<DateFilterListItemModel.DateFilterButtonItemModel> = mutableListOf()
)
