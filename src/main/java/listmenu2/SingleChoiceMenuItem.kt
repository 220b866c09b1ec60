/*
 * Renders one row of a single-choice list: a full-width clickable area with an active indicator
 * driven by `selected`, showing the item's label in selected or unselected styling, then an
 * optional divider. The caller owns the selection state. The row only reports taps through
 * `onClick` and never changes `selected` itself.
 */
package listmenu2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.Theme
import app.ui.util.hideUnless
import listmenu.SingleChoiceMenuItemModel
import ui.listitem.ActiveIndicatorWrapper

/**
 * `onClick` fires on every tap, including on a row that is already selected, so the caller decides
 * whether choosing it again does anything.
 */
@Composable
internal fun SingleChoiceMenuItem(
    item: SingleChoiceMenuItemModel,
    selected: Boolean,
    showDivider: Boolean,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ActiveIndicatorWrapper(
            modifier = Modifier.Companion
                .fillMaxWidth()
                .clickable { onClick() },
            isActive = selected,
        ) {
            // One label per selection state; only the matching one is shown.
            Text(
                text = item.label,
                modifier = Modifier
                    .padding(Theme.dimens.itemPadding)
                    .hideUnless(visible = selected),
                color = Theme.colors.selectedItemText,
                style = Theme.typography.selectedItemLabel,
            )
            // This is the unselected counterpart of the label above, with its own colour and
            // style. Its visibility condition is the opposite of the other label's, so `selected`
            // decides which styling the user sees.
            Text(
                text = item.label,
                modifier = Modifier
                    .padding(Theme.dimens.itemPadding)
                    .hideUnless(visible = !selected),
                color = Theme.colors.itemText,
                style = Theme.typography.itemLabel,
            )
        }
        // The divider sits in the Column below the clickable wrapper, so it lies outside the tap
        // target and the active indicator.
        if (showDivider) {
            Divider(
                color = Theme.colors.divider,
                thickness = Theme.dimens.dividerThickness,
            )
        }
    }
}
