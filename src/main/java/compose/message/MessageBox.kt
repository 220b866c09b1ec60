/*
 * Draws a full-width card with rounded corners, with a tinted icon on the left and a column on the
 * right holding an optional title, body text and action button. One MessageBoxColors value sets
 * every colour: its background fills the card, and its content colour tints the icon and both
 * texts. Each optional part appears only when its string is non-null.
 */
package compose.message

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import compose.button.Button
import compose.button.ButtonColors
import compose.button.ButtonSizes
import ui2.Theme

/**
 * Title, text and buttonText can each be null on their own. buttonColors and onButtonClick only
 * matter when buttonText is non-null.
 */
@Composable
fun MessageBox(
    icon: Painter,
    modifier: Modifier = Modifier,
    text: String? = null,
    title: String? = null,
    buttonText: String? = null,
    buttonColors: ButtonColors? = null,
    onButtonClick: (() -> Unit)? = null,
    colors: MessageBoxColors = MessageBoxDefaults.infoMessageBoxColors
) {

    // The clip comes before the background, so the fill takes the rounded corner shape instead of
    // drawing a square behind it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Theme.dimens.cornerRadius))
            .background(colors.backgroundColor),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // The outer row aligns to the top, so the icon stays level with the first line of the
        // title or text even when the column grows taller.
        Icon(
            painter = icon,
            contentDescription = "MessageBox",
            modifier = Modifier.padding(start = Theme.dimens.spacingMedium, top = Theme.dimens.spacingMedium, end = Theme.dimens.spacingSmall),
            tint = colors.contentColor
        )

        // The top inset here is a fixed 18.dp rather than the theme spacing used above the icon,
        // so a change to theme spacing moves the icon but not the text.
        Column(
            modifier = Modifier.padding(
                top = 18.dp,
                end = Theme.dimens.spacingMedium,
                // Bottom padding depends on whether a button is shown
                bottom = if (buttonText == null) Theme.dimens.spacingMedium else Theme.dimens.spacingSmall
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            if (title != null)
                Text(
                    text = title,
                    modifier = Modifier.padding(bottom = 6.dp),
                    style = Theme.typography.subtitle,
                    color = colors.contentColor
                )

            if (text != null)
                Text(
                    text = text,
                    style = Theme.typography.body,
                    color = colors.contentColor
                )

            // The button gets its own full-width row with End arrangement, which pushes it to the
            // right edge of the column.
            if (buttonText != null)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Theme.dimens.spacingSmall),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // If onButtonClick is null, the button is still drawn and clickable, but a
                    // click does nothing. If buttonColors is null, ButtonColors.secondary is used.
                    Button(
                        text = buttonText,
                        size = ButtonSizes.small,
                        color = buttonColors ?: ButtonColors.secondary,
                        onClick = { onButtonClick?.invoke() },
                        modifier = Modifier.width(IntrinsicSize.Max)
                    )

                }
        }
    }
}
