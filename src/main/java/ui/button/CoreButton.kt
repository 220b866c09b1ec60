/*
 * Builds a Material button that swaps to pressed background and content colors while held, takes
 * its height and corner radius from a ButtonSizes value, and swaps its content for a loading
 * indicator while loading. CoreButton creates the interaction source it hands to Button, so
 * Button's own press tracking drives the colors chosen on each recomposition. DefaultButtonContent
 * is a ready-made text-and-icon row for CoreButton's content slot, and it draws its icons through
 * ButtonIcon.
 */
package ui.button

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import compose.button.ButtonColors as ButtonColor
import compose.button.ButtonSizes as ButtonSize
import com.solvevia.banking.uilibrary.compose.util.conditional
import app.loading2.LoadingIndicator
import app.loading2.LoadingIndicatorSettings
import ui2.Theme

/**
 * Sets the icon to 16 by 16 dp after the caller's modifier and gives it an empty content
 * description.
 */
@Composable
fun ButtonIcon(
    modifier: Modifier = Modifier,
    painter: Painter,
) {
    Icon(
        modifier = modifier.width(16.dp).height(16.dp),
        painter = painter,
        contentDescription = "",
    )
}

@Composable
fun CoreButton(
    onClick: () -> Unit,
    size: ButtonSize,
    color: ButtonColor,
    modifier: Modifier = Modifier,
    fillWidth: Boolean = true,
    variant: Int = 1,
    enabled: Boolean = true,
    loading: Boolean = false,
    content: @Composable RowScope.() -> Unit,
) {
    // remember keeps one source across recompositions, so the pressed state collected from it
    // stays tied to the same Button.
    val interactionSource = remember { MutableInteractionSource() }

    val pressed by interactionSource.collectIsPressedAsState()
    // Only the pressed flag is checked here; the disabled colors are passed separately and Button
    // applies them itself when enabled is false.
    val backgroundColor = when {
        pressed -> color.pressedBackgroundColor
        else -> color.backgroundColor
    }
    val contentColor = when {
        pressed -> color.pressedContentColor
        else -> color.contentColor
    }

    // Variant 1 has a fixed height, all others only a minimum height
    val buttonModifier = modifier.conditional(fillWidth) { fillMaxWidth() }
        .conditional(variant == 1) { height(size.height) }
        .conditional(
            variant != 1,
        ) { heightIn(min = size.height) }

    // Loading also disables the button, so clicks are ignored and the disabled colors show while
    // the indicator is visible.
    val buttonEnabled = enabled && !loading

    Button(
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            disabledBackgroundColor = color.disabledBackgroundColor,
            disabledContentColor = color.disabledContentColor,
        ),
        shape = RoundedCornerShape(size.cornerRadius),
        onClick = onClick,
        enabled = buttonEnabled,
        interactionSource = interactionSource,
        modifier = buttonModifier,
        elevation = null,
        contentPadding = ButtonDefaults.ContentPadding,
        content = {
            if (loading) {
                // Only the color of the default indicator settings is replaced, using the
                // pressed-or-normal content color chosen above rather than the disabled content
                // color.
                LoadingIndicator(
                    settings = LoadingIndicatorSettings.defaultSettings.copy(color = contentColor),
                )
            } else {
                content()
            }
        },
    )
}

@Composable
fun DefaultButtonContent(
    text: String,
    textStyle: TextStyle,
    maxLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    textAlign: TextAlign? = null,
    leadingIcon: Painter? = null,
    trailingIcon: Painter? = null,
) {
    // One leading icon, one trailing icon or none is allowed; passing both fails at composition
    // time.
    if (leadingIcon != null && trailingIcon != null) {
        throw IllegalStateException("Please use either one leading icon or one trailing icon")
    }
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        leadingIcon?.let {
            ButtonIcon(painter = it)
        }
        // Empty text leaves out both the Text and its horizontal padding, so an icon-only button
        // holds just the icon.
        if (text.isNotEmpty()) {
            val modifier = Modifier.padding(horizontal = Theme.dimens.buttonTextPadding)
            Text(
                text = text,
                modifier = if (leadingIcon != null || trailingIcon != null) {
                    // With an icon beside it, a weight of 1 with fill false lets the text shrink
                    // to leave the icon room and truncate by overflow and maxLines, without being
                    // stretched wider than it needs.
                    modifier.weight(
                        weight = 1f,
                        fill = false,
                    )
                } else {
                    modifier
                },
                style = textStyle,
                textAlign = textAlign,
                overflow = overflow,
                maxLines = maxLines,
            )
        }
        trailingIcon?.let {
            ButtonIcon(painter = it)
        }
    }
}
