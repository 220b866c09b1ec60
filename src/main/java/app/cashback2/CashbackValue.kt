/*
 * Shows a cashback amount as a rounded, highlighted badge. When isActive is true, it shows a
 * shimmering placeholder instead. The placeholder's width and the badge's minimum width share one
 * value, so the element starts from the same width in both states.
 */
package app.cashback2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import shimmer.shimmerAnimation
import app.theme.Theme

/**
 * This is a fixed width for the placeholder but only a minimum for the badge, so a longer value
 * widens the badge without letting it shrink below the placeholder.
 */
private val CashbackValueWidth = 48.dp

@Composable
fun CashbackValue(
    cashBackValue: String,
    isActive: Boolean,
) {
    // When isActive is true, cashBackValue is not drawn at all.
    if (isActive) {
        // Placeholder shown while the value is not available yet
        Spacer(
            modifier =
                Modifier
                    .padding(bottom = Theme.dimens.spacingSmall)
                    .size(width = CashbackValueWidth, height = Theme.dimens.placeholderHeight)
                    .clip(RoundedCornerShape(Theme.dimens.clipRadius))
                    .shimmerAnimation(),
        )
    } else {
        Box(
            modifier = Modifier
                .defaultMinSize(minWidth = CashbackValueWidth)
                .background(Theme.colors.backgroundHighlight, RoundedCornerShape(Theme.dimens.badgeRadius)),
            contentAlignment = Alignment.Center,
        ) {
            // The padding sits inside the background, so the badge colour extends around the text
            // on all sides.
            Text(
                text = cashBackValue,
                modifier = Modifier.padding(horizontal = Theme.dimens.paddingMedium, vertical = Theme.dimens.paddingSmall),
                color = Theme.colors.textHighlight,
                style = Theme.typography.valueStyle,
            )
        }
    }
}
