/*
 * Wraps the Material3 Card with a fill color that switches on press and hover, a shape built from
 * per-corner radii, optional click handling and optional side borders. One remembered interaction
 * source is handed to the clickable modifier and also read for pressed and hovered state, so the
 * fill color follows the interactions that clickable reports. The clipped, possibly clickable and
 * bordered modifier and the chosen shape go to the Material Card, with borderWidth used as its
 * default elevation.
 */
package ui.card

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import app.theme.Theme
import app.ui.drawing.drawSideBorders
import app.ui.util.conditional

@Composable
fun Card(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    backgroundColor: Color = Theme.colors.cardBackground,
    pressedColor: Color = Theme.colors.cardPressed,
    hoveredColor: Color = Theme.colors.cardHovered,
    cornerRadius: CardCornerRadius = CardCornerRadius.default,
    borderWidth: Dp = Theme.dimens.elevation,
    cornerMode: CornerMode = CornerMode.NONE,
    shape: Shape? = null,
    content: @Composable ColumnScope.() -> Unit
){

    // Remembered so the same source survives recomposition and the pressed and hovered state is
    // not lost.
    val interactionSource = remember { MutableInteractionSource() }

    val isPressed by interactionSource.collectIsPressedAsState()
    val isHovered by interactionSource.collectIsHoveredAsState()

    // Pressed takes priority, so pressing a hovered card shows pressedColor rather than
    // hoveredColor.
    val color = when {
        isPressed -> pressedColor
        isHovered -> hoveredColor
        else -> backgroundColor
    }

    // A given shape overrides cornerRadius entirely; RoundedCornerShape takes its corners as
    // topStart, topEnd, bottomEnd, bottomStart, hence bottomEnd before bottomStart.
    val shapeAttribute = shape ?: RoundedCornerShape(
        cornerRadius.topStart,
        cornerRadius.topEnd,
        cornerRadius.bottomEnd,
        cornerRadius.bottomStart
    )

    // Clipping comes before clickable so the ripple is drawn inside the card's shape.
    val modifierWith = modifier
        .clip(shapeAttribute)
        .conditional(onClick != null){
            // The ripple uses pressedColor, matching the fill color shown while pressed.
            val rippleIndication = ripple(color = pressedColor)
            this.clickable(
                interactionSource = interactionSource,
                indication = rippleIndication,
                enabled = onClick != null,
                onClick = { onClick?.invoke() }
            )
        }
        .let {
            // NONE returns the modifier unchanged; any other mode is passed on as borderState,
            // along with the theme's border color, stroke width and corner radius.
            if (cornerMode != CornerMode.NONE) {
                it.drawSideBorders(
                    cornerLength = Theme.dimens.cornerRadius,
                    color = Theme.colors.border,
                    strokeWidth = Theme.dimens.strokeWidth, borderState = cornerMode
                )
            } else {
                it
            }
        }

    Card(
        modifier = modifierWith,
        shape = shapeAttribute,
        colors = CardDefaults.cardColors(containerColor = color),
        elevation = CardDefaults.cardElevation(defaultElevation = borderWidth),
        content = content
    )
}
