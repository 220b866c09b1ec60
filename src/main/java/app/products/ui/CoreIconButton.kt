/*
 * Draws a fixed-size icon button whose background and icon tint follow its enabled, pressed and
 * hovered state. The caller's interaction source feeds both the clickable modifier and the two
 * state observations. Presses and hovers recorded by the click handling therefore change the
 * colour choice on the next recomposition. Colours come from the given ButtonColors, sizes from
 * IconButtonSizes, and the corner radius from the theme.
 */
package app.products.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.annotation.DrawableRes
import button.ButtonColors
import button.IconButtonSizes
import app.theme.Theme

/**
 * Passing your own interactionSource lets a caller observe or emit the same press and hover
 * interactions; the default is remembered so it survives recomposition.
 */
@Composable
fun CoreIconButton(
    size: IconButtonSizes,
    colors: ButtonColors,
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // *** Internal state observations ***
    val isPressed by interactionSource.collectIsPressedAsState()
    // Both flags are State-backed delegates, so a change recomposes this function and re-runs the
    // colour selection below.
    val isHovered by interactionSource.collectIsHoveredAsState()

    // *** State-aware color calculations ***
    val backgroundColor = when {
        // Branch order sets priority: disabled beats pressed and pressed beats hovered, so a
        // disabled button under the pointer still gets the disabled background.
        !enabled -> colors.disabledBackgroundColor
        isPressed -> colors.pressedBackgroundColor
        isHovered -> colors.hoveredBackgroundColor
        else -> colors.backgroundColor
    }
    // Unlike the background, the icon tint has no hovered variant, so hovering alone keeps
    // contentColor.
    val iconColor = when {
        !enabled -> colors.disabledContentColor
        isPressed -> colors.pressedContentColor
        else -> colors.contentColor
    }

    // *** Composition ***
    Box(
        modifier = modifier
            .size(size.size)
            .background(backgroundColor, RoundedCornerShape(Theme.dimens.iconButtonCornerRadius))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                role = Role.Button,
                onClick = { onClick?.invoke() },
            ),
        contentAlignment = Alignment.Center,
    ) {
        // Disabled buttons draw the icon with the disabled content alpha
        val contentAlpha = if (enabled) LocalContentAlpha.current else ContentAlpha.disabled
        // The alpha override is scoped to this subtree only; when enabled, the inherited alpha is
        // passed through unchanged.
        CompositionLocalProvider(LocalContentAlpha provides contentAlpha) {
            // The icon is sized by size.iconSize inside a box of size.size and is centred by the
            // Box's contentAlignment.
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = "",
                modifier = Modifier.size(size.iconSize),
                tint = iconColor,
            )
        }
    }
}
