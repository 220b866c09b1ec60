/*
 * Builds a Compose screen where the user picks a monthly transfer day from a radio list and then
 * applies the choice. The caller passes a list of TransferDayListItem, and the item with isChecked
 * set is shown as selected. The screen keeps no selection of its own: a tap only reports the
 * tapped dayOfMonth through onExecutionDayClick, so the radio button moves only when the caller
 * supplies an updated list. The apply button and the back arrow only invoke their callbacks. On
 * first display the list scrolls toward the checked day.
 */
package orders.transferday

import app.theme.Theme
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import bottombar.StellaBottomBar
import button.Button
import button.ButtonColors
import button.ButtonTypes
import com.solvevia.banking.orders.domain.TransferDayListItem
import orders.res.OrderStrings
import radiobutton.RadioButton
import stella.StellaScaffold
import stella.content.StellaLazyColumn
import ui.listitem.ListItem
import ui.listitem.groupListItemPadding

/**
 * The top bar, the bottom bar and the list body share one StellaScrollState from StellaScaffold,
 * so the bars can respond to scrolling of the lazy column.
 */
@Composable
fun CreateSavingsOrderExecutionDayScreen(
    state: List<TransferDayListItem>,
    onExecutionDayClick: (Int) -> Unit,
    onApplyClicked: () -> Unit,
    onToolbarNavigateBack: () -> Unit,
) {
    StellaScaffold(
        modifier = Modifier.testTag("VelvaTorTransferDay_screen_column"),
        topBarSlot = { scrollState ->
            StellaTopBar(
                stellaScrollState = scrollState,
                title = { Text(text = stringResource(OrderStrings.screenTitle)) },
                navigationIcon = { StellaTopBarBackButton(onToolbarNavigateBack) },
            )
        },
        bottomBarSlot = { scrollState ->
            StellaBottomBar(
                stellaScrollState = scrollState,
                content = {
                    Button(
                        text = stringResource(OrderStrings.applyButton),
                        buttonType = ButtonTypes.medium,
                        color = ButtonColors.primary,
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("VelvaTorTransferDay_apply_button"),
                        onClick = onApplyClicked,
                    )
                },
            )
        },
    ) { paddingValues, scrollState ->
        StellaLazyColumn(
            modifier = Modifier.testTag("VelvaTorTransferDay_list_lazyColumn"),
            innerPadding = paddingValues,
            stellaScrollState = scrollState,
        ) {
            // The information text takes list index 0, so the row for state[i] has list index i +
            // 1.
            item { TransferDayInformationSection() }
            // The remember block is keyed on both the callback and the item, so each row keeps the
            // same click lambda across recompositions until either key changes. It then captures
            // that row's dayOfMonth, for example 15 for the row of day 15.
            items(state) { execDay ->
                val handleExecDayClick = remember(onExecutionDayClick, execDay) {
                    { onExecutionDayClick(execDay.dayOfMonth) }
                }
                // The same handler goes to the whole row and to its radio button, so a tap on
                // either reports the same day.
                ExecutionDayListItem(item = execDay, onTransferDayClick = handleExecDayClick)
            }
        }

        // scroll to the selected day if it lies below the visible items
        LaunchedEffect(true) {
            // Runs once when this content enters composition, because the key never changes. It
            // requires at least one visible item and at least one checked entry, since last() and
            // first {} throw otherwise. Example: selected day 20 with last visible index 12 gives
            // 12 < 20, so the list scrolls to index 20.
            if (scrollState.lazyListState.layoutInfo.visibleItemsInfo.last().index < state.first { it.isChecked }.dayOfMonth) {
                scrollState.lazyListState.animateScrollToItem(state.first { it.isChecked }.dayOfMonth)
            }
        }
    }
}

@Composable
fun ExecutionDayListItem(
    modifier: Modifier = Modifier,
    item: TransferDayListItem,
    onTransferDayClick: () -> Unit,
) {
    // groupPosition feeds both the padding modifier and ListItem itself, so each row's spacing
    // matches its position in the group. The headline formats dayOfMonth into the
    // transferDayItemTitle string resource.
    ListItem(
        modifier = modifier
            .testTag("VelvaTorTransferDay_item_listItem")
            .groupListItemPadding(groupPosition = item.groupPosition),
        headlineText = stringResource(OrderStrings.transferDayItemTitle, item.dayOfMonth),
        groupPosition = item.groupPosition,
        onClick = onTransferDayClick,
        trailingContent = {
            RadioButton(
                modifier = Modifier.testTag("VelvaTorTransferDay_itemRadioButton_radioButton"),
                selected = item.isChecked,
                onClick = onTransferDayClick,
            )
        },
    )
}

@Composable
internal fun TransferDayInformationSection() {
    // Full-width explanatory text in the secondary text colour, shown above the day rows.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("VelvaTorTransferDay_information_text"),
        text = stringResource(OrderStrings.transferDayInformation),
        color = Theme.colors.secondaryText,
        style = Theme.typography.body,
    )
}
