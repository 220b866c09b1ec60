/*
 * Renders one loan detail row as a themed ListItem. The title is a string resource resolved here,
 * and the subtitle is shown as given as supporting text. groupPosition is passed through so the
 * row can be drawn according to its place in a group. Horizontal screen padding is appended to the
 * caller's modifier.
 */
package app.loans.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.loan.event.LoanDetailItem
import app.theme.Theme
import ui.listitem.ListItem

@Composable
fun LoanDetailsListItemView(
    modifier: Modifier = Modifier,
    item: LoanDetailItem.ListItem,
) {
    ListItem(
        modifier = modifier.padding(horizontal = Theme.dimens.screenPadding),
        headlineText = stringResource(item.title),
        headlineStyle = Theme.typography.body,
        headlineColor = Theme.colors.primary,
        supportingText = item.subtitle,
        supportingStyle = Theme.typography.caption,
        supportingColor = Theme.colors.secondary,
        groupPosition = item.groupPosition,
    )
}
