/*
 * Lays out the transfer summary screen from a TransferSummaryViewState. While state.hasAnimation()
 * is true, the back button and the bottom button are hidden and only the animation view fills the
 * content. Otherwise the content is a scrolling column of items, or a shimmer placeholder while
 * the item list is empty. The transfer bottom sheet is composed in both cases. User input leaves
 * the screen only through onAction and onToolbarNavigateBack.
 */
package transfers.summary.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.transfer.summary.TransferSummaryViewState
import app.transfer.summary.VopAction
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.topBar
import app.uilibrary.stellatopbar.topBarTitleText
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import shimmer2.ShimmerGroup
import stella.StellaScaffold
import stella.content.StellaColumn

/**
 * buttonEnabled only changes whether the primary button is enabled. The button is shown at all
 * only when state.button is non-null and no animation is running.
 */
@Composable
internal fun TransferSummaryScreen(
    title: String,
    buttonEnabled: Boolean,
    state: TransferSummaryViewState,
    onAction: (VopAction) -> Unit,
    onToolbarNavigateBack: () -> Unit
) {
    // Each slot lambda receives the scaffold's scroll state and passes it to its bar or column.
    StellaScaffold(
        modifier = Modifier.testTag("TransferSummary_screen_column"),
        topBar = { stellaScrollState ->
            topBar(
                stellaScrollState,
                title = { topBarTitleText(title) },
                navigationIcon = {
                    if (!state.hasAnimation()) {
                        StellaTopBarBackButton(onClick = onToolbarNavigateBack)
                    }
                }
            )
        },
        bottomBar = { stellaScrollState ->
            state.button?.let { primaryButton ->
                if (!state.hasAnimation()) {
                    // A tap sends the action carried by state.button, so the screen never decides
                    // for itself what the button does.
                    StellaBottomBar(scrollState = stellaScrollState) {
                        Button(
                            modifier = Modifier
                                .fillMaxWidth()
                                .testTag("TransferSummary_primaryButton_button"),
                            buttonType = ButtonTypes.medium,
                            color = ButtonColors.primary,
                            text = stringResource(primaryButton.text),
                            onClick = { onAction(primaryButton.action) },
                            enabled = buttonEnabled
                        )
                    }
                }
            }
        },
        content = { innerPadding, stellaScrollState ->
            if (state.hasAnimation()) {
                // The inner padding is applied as a modifier here, while the column below takes it
                // as contentPadding.
                VopAnimationView(Modifier.padding(innerPadding), state.animation)
            } else {
                StellaColumn(
                    modifier = Modifier.testTag("TransferSummary_itemList_column"),
                    contentPadding = innerPadding,
                    scrollState = stellaScrollState
                ) {
                    // An empty item list is treated as still loading. In that case the shimmer
                    // group is shown, so the screen never renders a blank list.
                    if (state.items.isEmpty()) {
                        ShimmerGroup(Modifier.testTag("TransferSummary_loading_shimmerGroup"))
                    } else {
                        // Items are drawn in list order, and each one gets the same onAction
                        // callback.
                        state.items.forEach { item ->
                            TransferSummaryItemProvider.Provider(item, onAction)
                        }
                    }
                }
            }

            TransferBottomSheet(state.transferBottomSheet, onAction)
        }
    )
}
