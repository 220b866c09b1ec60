/*
 * Builds one settings row with a title, a description whose link part calls textInteractAction,
 * and a switch at the end, with a divider underneath. The row shows the switchState it is given
 * and hands each change to onCheckedChange without acting on it itself.
 */
package pridavan.view

import pridavan.R
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import switchview.Switch as SwitchComposables
import switchview.SwitchStyle as SwitchState
import text.ClickableText
import app.theme.Theme

@Composable
internal fun AnalyticsConsentSwitchListItemView(
    modifier: Modifier = Modifier,
    @StringRes textRes: Int,
    @StringRes descriptionRes: Int,
    textInteractAction: () -> Unit,
    switchState: SwitchState,
    onCheckedChange: (Boolean) -> Unit
) {
    // The white background sits on the outer column, so it covers both the row and the divider
    // area.
    Column(
        modifier = modifier.background(color = Color.White)
    ) {
        Row(
            modifier = Modifier.padding(vertical = Theme.dimens.spacing12),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1.0F) gives the text column all the width the switch leaves, so long text
            // wraps instead of pushing the switch out of the row.
            Column(
                modifier = Modifier
                    .padding(start = Theme.dimens.spacing12)
                    .weight(1.0F)
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.spacedBy(Theme.dimens.spacing8),
            ) {
                Text(
                    text = stringResource(textRes),
                    modifier = Modifier,
                    color = Theme.colors.textPrimary,
                    style = Theme.typography.bodyMedium,
                )

                // linkableText comes from one shared resource, so every row shows the same link
                // wording and only the description changes.
                ClickableText(
                    text = stringResource(descriptionRes),
                    linkableText = stringResource(R.string.pridaVan_clickableText_text),
                    onClick = textInteractAction,
                )
            }

            // Padding on both sides keeps the switch clear of the text and the row edge. The on
            // and off icons are the same fixed drawables in every row.
            SwitchComposables(
                modifier = Modifier
                    .padding(horizontal = Theme.dimens.spacing12)
                    .align(Alignment.CenterVertically),
                switchState = switchState,
                onCheckedChange = onCheckedChange,
                iconOn = R.drawable.switch_checked,
                iconOff = R.drawable.switch_unchecked,
            )
        }
        // The divider is inside the outer column, so every row ends with a line, the last one
        // included.
        HorizontalDivider(color = Theme.colors.divider)
    }
}
