/*
 * Renders one account row of an accounts overview on top of the shared ListItem, choosing which of
 * its slots to fill from isDisabled, badgeText, showTrailing and buttons. BottomButtonRow draws
 * the optional action buttons below the row, and toPerformanceColor turns the optional chip type
 * into badge colours. A disabled row keeps only its name and overline: no icon, balance, trailing
 * content, buttons or click handlers.
 */
package accounts.overview.components

import accounts.R
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.accounts.overview2.AccountsOverviewTransferButtonItem
import app.accounts.overview2.OverviewAction
import app.accounts.overview2.TitledAction
import app.theme.Theme
import badge.Badge
import badge.BadgeColors
import badge.BadgeSizes
import button.Button
import button.ButtonColors
import button.ButtonTypes
import com.solvevia.banking.uilibrary.ui.ChipTextView.ChipType
import ui.listitem.GroupPosition
import ui.listitem.ListItem

/**
 * The balance is shown in only one place. With no badge it is the supporting text; with a badge it
 * moves into the trailing column. For example, badgeText = "x" gives no supporting text and a
 * trailing column with balance and badge. badgeText = null and showTrailing = true gives the
 * balance as supporting text and the trailing label on the right.
 */
@Composable
fun AccountsOverviewListItem(
    modifier: Modifier = Modifier,
    accountName: String,
    overline: String?,
    accountBalance: String,
    @DrawableRes iconResId: Int,
    badgeText: String?,
    badgeType: ChipType?,
    showTrailing: Boolean,
    buttons: List<TitledAction>,
    isDisabled: Boolean,
    primaryAction: () -> Unit,
    longClickAction: () -> Unit,
    onButtonAction: (OverviewAction) -> Unit,
) {
    // Every slot checks isDisabled on its own, so a disabled row gets null for each of them.
    // enabled = false is also passed to ListItem.
    ListItem(
        modifier = modifier,
        headlineText = accountName,
        supportingText = if (badgeText == null && !isDisabled) accountBalance else null,
        headlineStyle = Theme.typography.titleStyle(),
        overlineText = overline,
        groupPosition = GroupPosition.ONLY,
        enabled = !isDisabled,
        leadingContent = if (!isDisabled) {
            {
                // The account icon sits on a tinted rounded surface and appears only for enabled
                // rows.
                Surface(
                    modifier = Modifier.size(Theme.dimens.padding()),
                    shape = RoundedCornerShape(Theme.dimens.iconResource()),
                    color = Theme.colors.iconTint(),
                ) {
                    // contentDescription is null, so the icon counts as decorative and the row's
                    // texts carry its meaning.
                    Icon(
                        painter = painterResource(iconResId),
                        contentDescription = null,
                        modifier = Modifier.padding(dimensionResource(R.dimen.accounts_overview_icon_padding)),
                        tint = Theme.colors.secondaryText(),
                    )
                }
            }
        } else {
            null
        },
        // With a badge, the balance is shown here together with the badge instead of as supporting
        // text; without one, the trailing label.
        trailingContent = if (!isDisabled && badgeText != null) {
            {
                // Alignment.End right-aligns the balance and the badge under it.
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.spacedBy(Theme.dimens.spacing()),
                    horizontalAlignment = Alignment.End,
                ) {
                    Text(
                        text = accountBalance,
                        color = Theme.colors.primaryText(),
                        style = Theme.typography.titleStyle(),
                    )

                    // badgeType may be null even when badgeText is set; toPerformanceColor then
                    // returns the inactive colours.
                    Badge(
                        text = badgeText,
                        colors = badgeType.toPerformanceColor(),
                        sizes = BadgeSizes.medium,
                    )
                }
            }
        } else if (showTrailing && !isDisabled) {
            { Text(text = stringResource(R.string.accounts_overview_trailing_label), color = Theme.colors.secondaryText()) }
        } else {
            // No trailing content when the row is disabled, or when it has no badge and
            // showTrailing is false.
            null
        },
        content = if (buttons.isNotEmpty() && !isDisabled) {
            { BottomButtonRow(buttons, onButtonAction) }
        } else {
            // An empty button list passes null instead of an empty BottomButtonRow.
            null
        },
        onClick = if (isDisabled) null else primaryAction,
        onLongClick = if (isDisabled) null else longClickAction,
    )
}

/**
 * Lays out the buttons in list order from the start edge, with even spacing and bottom padding.
 */
@Composable
private fun BottomButtonRow(
    buttons: List<TitledAction>,
    onButtonAction: (OverviewAction) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Theme.dimens.horizontalPadding(),
                bottom = Theme.dimens.horizontalPadding(),
            ),
        horizontalArrangement = Arrangement.spacedBy(Theme.dimens.horizontalPadding()),
        verticalAlignment = Alignment.Top,
    ) {
        // A transfer item gets primary colours and every other item secondary ones. Each click
        // reports that item's own action through onButtonAction.
        buttons.forEach { button ->
            Button(
                text = stringResource(button.titleResId),
                buttonType = ButtonTypes.medium,
                color = when (button) {
                    is AccountsOverviewTransferButtonItem -> ButtonColors.primary
                    else -> ButtonColors.secondary
                },
                onClick = { onButtonAction(button.action) },
            )
        }
    }
}

/**
 * Only WARNING and DANGER get their own colours; every other chip type, and null, falls back to
 * inactive.
 */
@Composable
private fun ChipType?.toPerformanceColor(): BadgeColors = when (this) {
    ChipType.WARNING -> BadgeColors.warning
    ChipType.DANGER -> BadgeColors.danger
    else -> BadgeColors.inactive
}
