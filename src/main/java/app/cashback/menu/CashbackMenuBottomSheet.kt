/*
 * Shows a list of cashback help items in a modal bottom sheet with no title and passes the tapped
 * item back through onMenuItem. The public function passes visibility and dismissal to the sheet.
 * The private list renders one grouped ListItem per item in list order and draws the Unregister
 * entry's text and icon in the negative text color.
 */
package app.cashback.menu

import app.bottomsheet.ModalBottomSheet
import app.cashback.CashbackHelpItem
import app.theme.Theme
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ui.listitem.GroupPosition
import ui.listitem.ListItem

@Composable
fun CashbackMenuBottomSheet(
    cashbackMenuItems: List<CashbackHelpItem>,
    onDissmiss: () -> Unit,
    onMenuItem: (CashbackHelpItem) -> Unit,
    visible: Boolean,
) {
    ModalBottomSheet(
        visible = visible,
        title = null,
        onDismiss = onDissmiss,
    ) {
        CashbackMenu(cashbackMenuItems, onMenuItem)
    }
}

@Composable
private fun CashbackMenu(
    items: List<CashbackHelpItem>,
    onMenuItem: (CashbackHelpItem) -> Unit
) {
    val lastIndex = items.lastIndex
    items.forEachIndexed { index, item ->
        val isUnregisterItem = item == CashbackHelpItem.Unregister

        // The index sets the grouping: 0 is FIRST, lastIndex is LAST and the rest are MIDDLE. With
        // a single item, lastIndex is also 0 and the first branch wins, so that item is FIRST. An
        // empty list renders no rows.
        val listItemGroupPosition = when (index) {
            0 -> GroupPosition.FIRST
            lastIndex -> GroupPosition.LAST
            else -> GroupPosition.MIDDLE
        }
        ListItem(
            headlineText = stringResource(item.title),
            headlineColor = if (isUnregisterItem) Theme.colors.textNegative else Theme.colors.textPrimary,
            leadingContent = {
                Icon(
                    painter = painterResource(item.icon),
                    contentDescription = null,
                    modifier = Modifier.padding(end = Theme.dimens.iconSpacing),
                    tint = if (isUnregisterItem) Theme.colors.textNegative else Theme.colors.textPrimary
                )
            },
            groupPosition = listItemGroupPosition,
            onClick = { onMenuItem(item) },
        )
    }
}
