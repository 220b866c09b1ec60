/*
 * Renders one date filter list item in Compose and turns its click into a DateFilterAction passed
 * to primaryAction. Button items become Apply or Reset according to their positive flag. Limit
 * items become ChooseFromDate or ChooseToDate according to their limit type. As a result, the
 * caller handles only the sealed action set and never the item models.
 */
package com.solvevia.banking.accounts.screens.product.datefilter

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.solvevia.banking.accounts.screens.product.model.DateFilterListItemModel
import com.solvevia.banking.accounts.screens.product.model.DateLimitType
import dateFilter.DateFilterButtonView
import dateFilter.DateFilterLimitView

internal object DateFilterBottomSheetViewProvider {

    @Composable
    fun Provide(
        modifier: Modifier,
        item: DateFilterListItemModel,
        primaryAction: (DateFilterAction) -> Unit
    ) {
        when (item) {
            is DateFilterListItemModel.DateFilterButtonItemModel -> DateFilterButtonView(
                itemModel = item,
                onItemClick = { buttonAction ->
                    mapButtonAction(primaryAction, buttonAction)
                },
                modifier = modifier
            )

            is DateFilterListItemModel.DateFilterLimitListItemModel -> {
                DateFilterLimitView(
                    itemModel = item,
                    onItemClick = { limitAction ->
                        mapLimitAction(primaryAction, limitAction)
                    },
                    modifier = modifier
                )
            }
        }
    }

    /**
     * The view hands back the clicked item, and its limitType decides the action: LOWER opens the
     * start-date picker and UPPER opens the end-date picker.
     */
    private fun mapLimitAction(
        primaryAction: (DateFilterAction) -> Unit,
        it: DateFilterListItemModel.DateFilterLimitListItemModel
    ) {
        when (it.limitType) {
            DateLimitType.LOWER -> {
                primaryAction(DateFilterAction.ChooseFromDate)
            }

            DateLimitType.UPPER -> {
                primaryAction(DateFilterAction.ChooseToDate)
            }
        }
    }

    private fun mapButtonAction(
        primaryAction: (DateFilterAction) -> Unit,
        it: DateFilterListItemModel.DateFilterButtonItemModel
    ) {
        // Only the positive button applies the filter, and any other button resets it.
        if (it.isPositiveButton) {
            primaryAction(DateFilterAction.Apply)
        } else {
            primaryAction(DateFilterAction.Reset)
        }
    }
}
