/*
 * Renders a detail row holding two title/value pairs as the top and bottom halves of a divided
 * list item. Titles come from string resources, the first value is resolvable text and the second
 * a plain string. Long-pressing either half copies its value to the clipboard through the given
 * Context.
 */
package accounts.details.compose

import account.details.AccountDetailsItem
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.banking.support.copyToClipboard
import app.text3.resolveComposable
import app.text3.resolveString
import app.theme.Theme
import ui.listitem.DividedListItem
import ui.listitem.listItemPaddingSymmetric

@Composable
fun AccountDetailsSplitView(
    context: Context,
    modifier: Modifier,

    splitItem: AccountDetailsItem.SplitItem,
) {
    DividedListItem(
        modifier = modifier.listItemPaddingSymmetric(vertical = Theme.dimens.spacingD0, groupPosition = splitItem.groupPosition),
        groupPosition = splitItem.groupPosition,
        showVerticalDivider = splitItem.showDividers,

        topHeadline = stringResource(splitItem.firstTitleResource),
        topHeadlineStyle = Theme.typography.caption,
        topHeadlineColor = Theme.colors.secondary,

        topSupporting = splitItem.firstValue.resolveComposable(),
        topSupportingStyle = Theme.typography.body,
        topSupportingColor = Theme.colors.primary,

        bottomHeadline = stringResource(splitItem.secondTitleResource),
        bottomHeadlineStyle = Theme.typography.caption,
        bottomHeadlineColor = Theme.colors.secondary,

        bottomSupporting = splitItem.secondValue,
        bottomSupportingStyle = Theme.typography.body,
        bottomSupportingColor = Theme.colors.primary,

        topOnLongClick = {
            context.copyToClipboard(
                splitItem.firstValue.resolveString(context.resources)
            )
        },
        bottomOnLongClick = { context.copyToClipboard(splitItem.secondValue) },
    )
}
