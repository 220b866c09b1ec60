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

/**
 * context is used only by the long-click handlers, which run outside composition and so cannot use
 * the composable resolver.
 */
@Composable
fun AccountDetailsSplitView(
    context: Context,
    modifier: Modifier,

    splitItem: AccountDetailsItem.SplitItem,
) {
    // Long-pressing either half copies its value. firstValue is resolved to a plain string through
    // context.resources, while secondValue is already a String and is copied as is.
    DividedListItem(
        modifier = modifier.listItemPaddingSymmetric(vertical = Theme.dimens.D0, groupPosition = splitItem.groupPosition),
        groupPosition = splitItem.groupPosition,
        showDivider = splitItem.isShowDividers,

        primaryTitleText = stringResource(splitItem.firstTitleResource),
        primaryTitleStyle = Theme.typography.t(),
        primaryTitleColor = Theme.colors.u0(),

        primaryText = splitItem.firstValue.resolveComposable(),
        primaryStyle = Theme.typography.p(),
        primaryColor = Theme.colors.p0(),

        secondaryTitleText = stringResource(splitItem.secondTitleResource),
        secondaryTitleStyle = Theme.typography.t(),
        secondaryTitleColor = Theme.colors.u0(),

        secondaryText = splitItem.secondValue,
        secondaryStyle = Theme.typography.p(),
        secondaryColor = Theme.colors.p0(),

        onPrimaryLongClick = {
            copyToClipboard(
                context,
                splitItem.firstValue.resolveString(context.resources)
            )
        },
        onSecondaryLongClick = { copyToClipboard(context, splitItem.secondValue) },
    )
}
