/*
 * Draws a DividedItem as a two-cell DividedListItem: the left data fills the top slots and the
 * right data the bottom slots, each with a title resource and an optional subtitle. Subtitles come
 * from two helpers that combine an optional string resource with an optional raw text. The right
 * cell alone can carry an icon and a click that sends the item's rightCellAction to the handler.
 */
package app.loans.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.loan.event.LoanDetailItem
import app.loan.event.LoanFeatureMessage
import app.theme.Theme
import ui.listitem.DividedListItem

@Composable
private fun EndCellActionIcon(
    @DrawableRes iconRes: Int
) {
    // A null contentDescription marks the icon as decorative, so accessibility services skip it.
    Icon(
        painter = painterResource(iconRes),
        contentDescription = null,
        tint = Theme.colors.textPrimary
    )
}

@Composable
internal fun LoanDetailsListDividedView(
    modifier: Modifier = Modifier,
    item: LoanDetailItem.DividedItem,
    onActionHandler: (action: LoanFeatureMessage.FeatureUnavailableMessage) -> Unit
) {
    DividedListItem(
        modifier = modifier.padding(horizontal = Theme.dimens.defaultPadding),
        topHeadline = stringResource(item.leftTitle),
        topHeadlineStyle = Theme.typography.listTitle,
        topHeadlineColor = Theme.colors.textPrimary,
        topSupporting = item.resolveLeftSubtitle(),
        topSupportingStyle = Theme.typography.listSubtitle,
        topSupportingColor = Theme.colors.textSecondary,
        bottomHeadline = stringResource(item.rightTitle),
        bottomHeadlineStyle = Theme.typography.listTitle,
        bottomHeadlineColor = Theme.colors.textPrimary,
        bottomSupporting = item.resolveRightSubtitle(),
        bottomSupportingStyle = Theme.typography.listSubtitle,
        bottomSupportingColor = Theme.colors.textSecondary,
        bottomContent = item.rightIcon?.let { iconRes ->
            { EndCellActionIcon(iconRes) }
        },
        groupPosition = item.groupPosition,
        bottomOnClick = item.rightCellAction?.let { action ->
            { onActionHandler(action) }
        }
    )
}

@Composable
private fun LoanDetailItem.DividedItem.resolveLeftSubtitle(): String? {
    // Without a resource the raw leftSubtitle is returned; with one, leftSubtitle is its single
    // format argument, e.g. "Rate %1$s" with "4%" gives "Rate 4%".
    return when (val actualLeftSubtitleRes = leftSubtitleRes) {
        null -> leftSubtitle
        else -> stringResource(actualLeftSubtitleRes, leftSubtitle)
    }
}

@Composable
private fun LoanDetailItem.DividedItem.resolveRightSubtitle(): String? {
    val actualSubtitleRes = rightSubtitleRes
    val actualSubtitle = rightSubtitle

    // Unlike the left side, a resource without text is shown unformatted, and with neither the
    // result is null.
    return if (actualSubtitleRes != null && actualSubtitle != null) {
        stringResource(actualSubtitleRes, actualSubtitle)
    } else if (actualSubtitleRes != null) {
        stringResource(actualSubtitleRes)
    } else {
        actualSubtitle
    }
}
