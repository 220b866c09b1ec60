/*
 * Draws a text label as a rounded, colored chip whose text and background colors come from the
 * theme by ChipType. The caller's modifier comes first in the chain, so padding set by the caller
 * lands outside the colored area.
 */
package chip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import app.theme.Theme

@Composable
fun ChipTextView(
    text: String,
    chipTextViewType: ChipType,
    modifier: Modifier = Modifier,
    fontWeight: FontWeight? = FontWeight.Normal,
) {
    // Both whens are exhaustive expressions, so a new ChipType value fails to compile until it
    // gets a color here and below.
    val textColor = when (chipTextViewType) {
        ChipType.SUCCESS -> Theme.colors.onSuccess
        ChipType.WARNING -> Theme.colors.onWarning
        ChipType.INFORMATION -> Theme.colors.onInformation
        ChipType.INACTIVE -> Theme.colors.textSecondary
    }
    val backgroundColor = when (chipTextViewType) {
        ChipType.SUCCESS -> Theme.colors.success
        ChipType.WARNING -> Theme.colors.warning
        ChipType.INFORMATION -> Theme.colors.information
        ChipType.INACTIVE -> Theme.colors.inactive
    }
    // Clip comes before background so the fill is rounded, and padding comes after it so the fill
    // also covers the padding.
    Text(
        modifier = modifier
            .clip(RoundedCornerShape(Theme.dimens.cornerRadius))
            .background(backgroundColor)
            .padding(horizontal = Theme.dimens.spacingSmall, vertical = Theme.dimens.spacingXSmall),
        text = text,
        color = textColor,
        fontWeight = fontWeight,
        style = Theme.typography.label
    )
}
