/*
 * Draws the header row for one group of accounts: a section title on the left and, while expanded,
 * an optional amount and an optional icon button on the right. The isCollapsed flag switches the
 * whole layout. A collapsed header turns off the row click, lets the title wrap without limit,
 * shows a badge icon for renaming and hides the suffix. An expanded header does the reverse.
 */
package accounts.overview.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import app.theme.Theme
import app.theme.iconSeven
import button.ButtonColors
import button.IconButton
import button.IconButtonSizes
import sectionheader.SectionHeader
import sectionheader.SectionHeaderStyle

@Composable
fun AccountsOverviewGroupHeader(
    modifier: Modifier = Modifier,
    title: String,
    amount: String?,
    @DrawableRes
    icon: Int?,
    isCollapsed: Boolean,
    padding: PaddingValues = PaddingValues(),
    onClick: () -> Unit,
    onRenameGroupButtonClick: () -> Unit,
) {
    // Row clicks count only while expanded. The padding is applied after clickable, so the padded
    // margin also reacts to taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(enabled = !isCollapsed, onClick = onClick)
            .padding(padding)
            .testTag("AccountsOverview_groupHeader_row"),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 lets the title take whatever width the suffix leaves. The rename badge action
        // is always passed, but its icon is set only when collapsed.
        SectionHeader(
            title = title,
            modifier = Modifier
                .weight(1f)
                .testTag("AccountsOverview_groupHeaderSectionHeader_sectionHeader"),
            style = SectionHeaderStyle.default,
            maxLines = if (isCollapsed) Int.MAX_VALUE else 1,
            badgeAction = onRenameGroupButtonClick,
            badgeIcon = if (isCollapsed) Theme.icons.iconSeven().drawableId else null,
        )
        if (!isCollapsed) {
            DefaultHeaderSuffix(amount, icon, onClick)
        }
    }
}

/**
 * Draws the amount text and the icon button, each only when its value is non-null; the icon button
 * calls the same onClick that the header row uses.
 */
@Composable
private fun DefaultHeaderSuffix(
    amount: String?,
    @DrawableRes
    icon: Int?,
    onEditClick: () -> Unit,
) {
    if (amount != null) {
        Text(
            text = amount,
            modifier = Modifier
                .padding(start = Theme.dimens.amountPadding)
                .testTag("AccountsOverview_groupHeaderAmount_text"),
            color = Theme.colors.amountText,
            style = Theme.typography.amount,
        )
    }
    if (icon != null) {
        IconButton(
            size = IconButtonSizes.small,
            color = ButtonColors.subtle,
            icon = icon,
            modifier = Modifier
                .padding(start = Theme.dimens.editIconPadding)
                .testTag("AccountsOverview_groupHeaderEdit_iconButton"),
            onClick = onEditClick,
        )
    }
}
