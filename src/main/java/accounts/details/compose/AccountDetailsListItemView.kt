/*
 * Renders one account detail row as a grouped list item: a caption-styled, secondary-colored title
 * from a string resource above the resolved value in body style, with the item's chevron icon and
 * the click and long-click callbacks passed straight through.
 */
package accounts.details.compose

import account.details.AccountDetailsItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.text3.resolveComposable
import app.theme.Theme
import ui.listitem.ListItem
import ui.listitem.listItemPaddingSymmetric

@Composable
fun AccountDetailsListItemView(
    modifier: Modifier,
    item: AccountDetailsItem.DetailsItem,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    ListItem(
        modifier = modifier.listItemPaddingSymmetric(vertical = Theme.dimens.spacingD0, groupPosition = item.groupPosition),
        groupPosition = item.groupPosition,

        headlineText = stringResource(item.titleResource),
        headlineStyle = Theme.typography.caption,
        headlineColor = Theme.colors.secondary,

        supportingText = item.value.resolveComposable(),
        supportingStyle = Theme.typography.body,
        supportingColor = Theme.colors.primary,
        chevronIcon = item.iconResource,
        onClick = onClick,
        onLongClick = onLongClick,
    )
}
