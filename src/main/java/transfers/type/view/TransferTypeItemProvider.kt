/*
 * Compose pieces for a transfer-type list: two rows built on the shared ListItem, an empty-state
 * block and a divider. Each row passes its GroupPosition to ListItem, so the caller decides where
 * the row sits in its group. All colors, text styles and spacing come from Theme.
 */
package transfers.type.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.Theme
import com.solvevia.banking.R
import res.Strings
import ui.listitem.GroupPosition
import ui.listitem.ListItem
import ui.listitem.listItemPaddingAll
import stella.content.component.StellaColumnSpacer

/**
 * Action row with an icon from badgeId, a title from titleRes and a chevron at the end. The icon's
 * content description is null, so screen readers rely on the title alone.
 */
@Composable
fun TransferTypeListItemView(
    modifier: Modifier = Modifier,
    @DrawableRes badgeId: Int,
    @StringRes titleRes: Int,
    onClick: () -> Unit,
    groupPosition: GroupPosition
) {
    // Padding is picked from groupPosition before the caller's modifier reaches ListItem, so the
    // padding and the group shape use the same position.
    ListItem(
        leadingContent = {
            Icon(
                painterResource(badgeId),
                null,
                tint = Theme.colors.textSecondary
            )
        },
        onClick = onClick,
        groupPosition = groupPosition,
        modifier = modifier.listItemPaddingAll(groupPosition = groupPosition),
        headlineText = stringResource(titleRes),
        headlineStyle = Theme.typography.listItemTitle,
        headlineColor = Theme.colors.textPrimary,
        chevronIcon = R.drawable.chevron
    )
}

/**
 * Extends ColumnScope because align(Alignment.CenterHorizontally) only exists inside a Column.
 * Large padding above the title and below the message sits inside the outer spacers.
 */
@Composable
fun ColumnScope.TransferTypeNoResults() {

    // Space
    StellaColumnSpacer(Theme.dimens.spacing)

    // Title
    Text(
        text = stringResource(Strings.noResultsTitle),
        modifier = Modifier
            .padding(top = Theme.dimens.spacingLarge)
            .align(Alignment.CenterHorizontally),
        style = Theme.typography.emptyStateTitle,
        color = Theme.colors.textPrimary,
        textAlign = TextAlign.Center
    )

    // Space
    StellaColumnSpacer(space = Theme.dimens.spacingMedium)

    // Supporting
    Text(
        text = stringResource(Strings.noResultsMessage),
        modifier = Modifier
            .padding(bottom = Theme.dimens.spacingLarge)
            .align(Alignment.CenterHorizontally),
        style = Theme.typography.emptyStateBody,
        color = Theme.colors.textSubdued,
        textAlign = TextAlign.Center
    )

    // Space
    StellaColumnSpacer(Theme.dimens.spacing)
}

/**
 * Row for one transfer. The title and subtitle may be null, and the amount is shown as an already
 * formatted string.
 */
@Composable
fun TransferTypeTransferItemView(
    modifier: Modifier = Modifier,
    title: String?,
    subtitle: String?,
    amount: String,
    onClick: () -> Unit,
    groupPosition: GroupPosition
) {
    // Unlike the action row, the modifier is passed on unchanged, without the listItemPaddingAll
    // step.
    ListItem(
        onClick = onClick,
        groupPosition = groupPosition,
        modifier = modifier,
        headlineText = title,
        headlineStyle = Theme.typography.listItemTitle,
        headlineColor = Theme.colors.textPrimary,
        supportingText = subtitle,
        supportingStyle = Theme.typography.listItemSubtitle,
        supportingColor = Theme.colors.textSecondary,
        trailingContent = {
            Text(
                text = amount,
                style = Theme.typography.listItemAmount,
                color = Theme.colors.textPrimary
            )
        }
    )
}

/** The line between the transfer type's actions and its recent transfers while they are not loaded. */
@Composable
fun TransferTypeDivider() {
    // Uses the secondary text color, the same color that tints the action row icons.
    HorizontalDivider(color = Theme.colors.textSecondary)
}
