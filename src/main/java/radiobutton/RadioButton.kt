/*
 * Draws a themed radio button row whose whole area is the click target and whose text depends on
 * which of headline, label and description are given. One interaction source is shared by the row
 * and the inner Material radio, so press and hover anywhere in the row are tracked together. The
 * pressed state picks the dot color, and pressed or hovered shows a rounded outline. Selection
 * state stays with the caller.
 */
package radiobutton

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import theme.ArrowTheme

/**
 * Stateless: the caller owns selected and must flip it in onClick. With onClick null and enabled
 * true, the row still takes clicks but does nothing.
 */
@Composable
public fun RadioButton(
    modifier: Modifier = Modifier,
    selected: Boolean,
    label: String? = null,
    description: String? = null,
    headline: String? = null,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    inverted: Boolean = false
) {
    // The row's clickable and the inner RadioButton both use this source, so pressing anywhere in
    // the row counts as pressing the dot.
    val interactionSource = remember { MutableInteractionSource() }
    val interactions = interactionSource.collectIsPressedAsState()
    val isHovered = interactionSource.collectIsHoveredAsState()
    val borderColor = if (!inverted) ArrowTheme.colors.boldStrategic else ArrowTheme.colors.strategic
    val fillColor = if (!inverted) ArrowTheme.colors.interactiveSecondary else ArrowTheme.colors.interactivePrimary
    // The dot color is swapped while pressed: with inverted false it is interactiveSecondary at
    // rest and boldStrategic while pressed.
    val selectedColor = remember(isPressed(interactions), inverted) {
        if (!isPressed(interactions)) fillColor else borderColor
    }
    val themeColor = ArrowTheme.colors.brand
    // The outline is only visible while the button is pressed or hovered
    val outlineColor = remember(isPressed(interactions), isHovered(isHovered)) {
        if (!isPressed(interactions) && !isHovered(isHovered)) Color.Transparent else themeColor
    }
    // With indication null there is no ripple, so the outline is the only press feedback. When
    // enabled is false, clickable ignores taps.
    Row(verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .clickable(
                interactionSource = interactionSource, indication = null, enabled = enabled
            ) { invokeOnClick(onClick) }
            .border(
                BorderStroke(ArrowTheme.spacing.xlIconStroke, outlineColor),
                RoundedCornerShape(ArrowTheme.spacing.cornerRadius)
            )
            .padding(ArrowTheme.spacing.xl)) {
        // With onClick null, the Material radio takes no clicks of its own, and all input goes
        // through the row. When inverted, the unselected ring uses the same color as the selected
        // dot.
        RadioButton(
            selected = selected,
            onClick = null,
            enabled = enabled,
            interactionSource = interactionSource,
            colors = RadioButtonDefaults.colors(
                selectedColor = selectedColor,
                unselectedColor = if (!inverted) ArrowTheme.colors.onInteractiveSecondary else selectedColor,
                disabledColor = ArrowTheme.colors.interactiveDisabled
            )
        )
        // A headline is shown in addition to the label, not instead of it, so both can appear side
        // by side.
        if (headline != null) {
            LabelText(headline, enabled, Modifier.padding(start = ArrowTheme.spacing.textStartPadding))
        }
        // A label alone is one line. A label with a description stacks the two in a column. A
        // description without a label is not shown.
        if (description == null && label != null) {
            LabelText(label, enabled, Modifier.padding(start = ArrowTheme.spacing.textStartPadding))
        } else if (label != null && description != null) {
            Column(
                modifier = Modifier.padding(start = ArrowTheme.spacing.textStartPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                LabelText(label, enabled)
                DescriptionText(description, enabled)
            }
        }
    }
}
/**
 * Reading the State value during composition subscribes the caller, so a change in press or hover
 * recomposes the row and reruns the keyed remember blocks.
 */
private fun isPressed(interactions: State<Boolean>) = interactions.value
private fun isHovered(isHovered: State<Boolean>) = isHovered.value
/**
 * A null callback makes the click a no-op rather than an error.
 */
private fun invokeOnClick(onClick: (() -> Unit)?) {
    onClick?.invoke()
}
/**
 * Description text uses onInteractiveSecondary when enabled, so it reads as secondary to the
 * label, and it ellipsizes on overflow.
 */
@Composable
private fun DescriptionText(text: String, enabled: Boolean) {
    val typography = ArrowTheme.typography.body
    val textColor = when {
        enabled -> ArrowTheme.colors.onInteractiveSecondary
        else -> ArrowTheme.colors.textDisabled
    }
    Text(
        text = text,
        color = textColor,
        overflow = TextOverflow.Ellipsis,
        style = typography,
        modifier = Modifier
    )
}
/**
 * The modifier parameter lets single-line callers add start padding, while inside the Column the
 * padding already sits on the column.
 */
@Composable
private fun LabelText(text: String, enabled: Boolean, modifier: Modifier = Modifier) {
    val typography = ArrowTheme.typography.body
    val textColor = when {
        enabled -> ArrowTheme.colors.textPrimary
        else -> ArrowTheme.colors.textDisabled
    }
    Text(
        text = text,
        color = textColor,
        overflow = TextOverflow.Ellipsis,
        style = typography,
        modifier = modifier
    )
}
