/*
 * Shows a bottom sheet where the user picks one TransactionTrafficItem from a radio list, then
 * taps Reset or Apply. Every interaction leaves through onAction as a CyroViaBottomSheetAction.
 * The caller must therefore keep the latest selection and decide what Apply and Reset do. Radio
 * indexes are turned back into enum constants by trafficItemAt.
 */
package com.solvevia.banking.accounts.screens.product.cyrovia

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.theme.Theme
import button.Button
import button.ButtonColors
import button.ButtonTypes
import radiobutton.RadioButtonItem
import radiobutton.RadioGroup
import resources.R

@Composable
internal fun CyroViaBottomSheetView(
    initialTrafficItem: TransactionTrafficItem,
    onAction: (CyroViaBottomSheetAction) -> Unit,
) {
    // Labels are built in entries order, one per constant, so radio index i always stands for
    // entries[i], which trafficItemAt relies on.
    val items = TransactionTrafficItem.entries.map {
        RadioButtonItem(stringResource(id = it.titleRes))
    }

    // The list holds two items: the radio group, then the button row.
    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        item {
            // initialSelectedIndex expects initialTrafficItem.ordinal to equal that item's position in
            // entries. Otherwise the wrong radio shows as checked. A change only emits
            // OnSelectionChanged; applying or resetting is left to the buttons.
            RadioGroup(
                items = items,
                initialSelectedIndex = initialTrafficItem.ordinal,
                onSelectionChanged = { onAction(CyroViaBottomSheetAction.OnSelectionChanged(trafficItemAt(it))) },
                modifier = Modifier.padding(all = Theme.dimens.spacingMedium),
                showDividers = true,
            )
        }

        item {
            // Both buttons use weight 1f, so they split the remaining width equally after the
            // spacingLarge gap.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = Theme.dimens.spacingMedium,
                        end = Theme.dimens.spacingMedium,
                        top = Theme.dimens.spacingSmall,
                        bottom = Theme.dimens.spacingMedium
                    ),
                horizontalArrangement = Arrangement.spacedBy(Theme.dimens.spacingLarge),
            ) {
                // The Reset action carries no item, so the caller chooses what the selection
                // returns to.
                Button(
                    text = stringResource(id = R.string.traffic_filter_reset),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.subtle,
                    onClick = { onAction(CyroViaBottomSheetAction.OnResetClicked) },
                    modifier = Modifier
                        .weight(1f)
                        .testTag("CyroViaBottomSheetView_reset_button"),
                )

                // The Apply action carries no item either, so the caller must already hold the
                // last value sent by OnSelectionChanged.
                Button(
                    text = stringResource(id = R.string.traffic_filter_apply),
                    buttonType = ButtonTypes.medium,
                    color = ButtonColors.primary,
                    onClick = { onAction(CyroViaBottomSheetAction.OnApplyClicked) },
                    modifier = Modifier
                        .weight(1f)
                        .testTag("CyroViaBottomSheetView_apply_button"),
                )
            }
        }
    }
}

/**
 * The index must lie in 0 until entries.size, or the lookup throws IndexOutOfBoundsException; with
 * three constants, index 2 gives the third and index 3 throws.
 */
private fun trafficItemAt(index: Int): TransactionTrafficItem = TransactionTrafficItem.entries[index]
