/*
 * Draws a full-width row with a label at the start and, at most, one trailing action pushed to the
 * far end: either a clickable icon or a small tertiary button. The icon wins: when iconRes is set,
 * buttonText and onButtonClick are ignored. Each action is shown disabled when its click callback
 * is null, so passing only buttonText yields a button that does nothing. Test tags mark the row,
 * the label and the icon.
 */
package listitems

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ripple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import compose.button.SmallTertiaryButton
import ui2.PlatformDimens
import ui2.Theme

@Composable
fun SectionDivider(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = Theme.typography.body,
    @DrawableRes iconRes: Int? = null,
    onIconClick: (() -> Unit)? = null,
    buttonText: String? = null,
    onButtonClick: (() -> Unit)? = null
) {

    Row(
        modifier = modifier
            .testTag("SectionDivider_row")
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            modifier = Modifier.testTag("SectionDivider_text"),
            text = text,
            color = Theme.colors.textColor,
            style = style
        )

        // Checked before buttonText, so an icon and a button are never shown together.
        if (iconRes != null) {
            // Max outs the spacer width to push the icon to the end
            Spacer(modifier = Modifier.weight(1f))
            val iconModifier = Modifier
                .testTag("SectionDivider_icon")
                .padding(horizontal = PlatformDimens.iconStartPadding)

            // Remembered so the same interaction source, and its ripple state, survives
            // recomposition.
            val interactionSource = remember { MutableInteractionSource() }
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = iconModifier.clickable(
                    interactionSource = interactionSource,
                    indication = ripple(bounded = false),
                    enabled = onIconClick != null,
                    onClick = { onIconClick?.invoke() }
                )
            )
        }
        else if (buttonText != null) {
            // Takes the same flexible width as the icon branch, pushing the button to the row's
            // end.
            Spacer(modifier = Modifier.weight(1f))

            SmallTertiaryButton(
                text = buttonText,
                onClick = { onButtonClick?.invoke() },
                enabled = onButtonClick != null
            )
        }
    }
}
