/*
 * Draws a section header row with the resolved title at the start. When onAction is given, it also
 * draws a highlighted, clickable action label at the far end. Both texts are TextResource values
 * resolved during composition. The header's spacing, colours and type styles all come from Theme.
 */
package app.cashback2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.text3.Text as TextResource
import app.text3.resolveComposable
import app.theme.Theme

@Composable
fun CashbackSectionHeader(
    title: TextResource,
    actionTitle: TextResource,
    onAction: (() -> Unit)? = null,
) {
    Row(
        modifier = Modifier.padding(bottom = Theme.dimens.headerBottomSpacing),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = title.resolveComposable(),
            color = Theme.colors.textPrimary,
            style = Theme.typography.titleStyle,
        )
        // With onAction null, actionTitle is never shown, so callers may pass any value for it.
        if (onAction != null) {
            // The weighted spacer takes all the remaining width and pushes the action label to the
            // row's end.
            Spacer(modifier = Modifier.weight(1f))
            // Clipping before clickable keeps the press feedback inside the rounded shape. Padding
            // applied after clickable lies inside the touch area, so the horizontal padding is
            // clickable too. The remembered interaction source stays the same across
            // recompositions.
            Text(
                text = actionTitle.resolveComposable(),
                modifier = Modifier
                    .clip(RoundedCornerShape(Theme.dimens.clipRadius))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = { onAction() },
                    )
                    .padding(horizontal = Theme.dimens.paddingSmall),
                color = Theme.colors.textHighlight,
                style = Theme.typography.actionStyle,
            )
        }
    }
}
