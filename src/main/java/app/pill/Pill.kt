/*
 * Draws a rounded, padded pill holding an optional single-line label and an optional icon, laid
 * out side by side in a packed horizontal chain. One interaction source is shared by the click
 * handler and the pressed and hovered state readers, so the ripple and the background color follow
 * the same touches and pointer hovers. The background is chosen from the given PillColors with
 * pressed taking priority over hovered, then the resting color. The selected flag picks between
 * the active and inactive variant of every color and text style.
 */
package app.pill

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.ripple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import app.ui.util.conditional

/**
 * A pill showing a text and/or an icon, optionally clickable.
 *
 * When [selected] is false, the inactive colors and text style are used.
 * At least one of [text] (not blank) and [icon] must be given.
 */
@Composable
fun Pill(
    onClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    sizes: PillSizes,
    text: String? = null,
    colors: PillColors = PillColors.default,
    selected: Boolean = true,
    @DrawableRes icon: Int? = null,
    overflow: TextOverflow = TextOverflow.Ellipsis,
) {
    // Throws IllegalStateException when both are missing. Whitespace-only text with an icon passes
    // this check, and that text is still drawn below because that check only tests for null.
    if (text.isNullOrBlank() && icon == null)
        error("Text and Icon cannot be both null or empty at the same time")

    // Remembered so the same source survives recomposition. Its pressed and hovered flags are only
    // updated when the clickable modifier below is attached, which happens only when onClick is
    // non-null.
    val interactionSource = remember { MutableInteractionSource() }
    val interactions: State<Boolean> = interactionSource.collectIsPressedAsState()
    val hoverInteractions: State<Boolean> = interactionSource.collectIsHoveredAsState()
    // Reading the state values during composition makes the pill recompose whenever the pointer
    // enters, leaves, presses or releases.
    val hovered: Boolean = isHovered(hoverInteractions)
    val pressed: Boolean = isPressed(interactions)

    // Recomputed only when one of the keys changes. For example, pressed=true, hovered=true and
    // selected=false gives pressedBackgroundColorInactive, because pressed is checked first.
    val bgColor = remember(hovered, pressed, selected, colors) {
        if (pressed) {
            if (selected) colors.pressedBackgroundColor else colors.pressedBackgroundColorInactive
        } else if (hovered) {
            if (selected) colors.hoveredBackgroundColor else colors.hoveredBackgroundColorInactive
        } else {
            if (selected) colors.backgroundColor else colors.backgroundColorInactive
        }
    }

    val contentColor = if (selected) colors.contentColor else colors.contentColorInactive

    // Clip comes before background and clickable, so both the fill and the ripple are rounded.
    // Padding comes last, so it sits inside the filled, clickable area.
    ConstraintLayout(
        modifier = modifier
            .clip(RoundedCornerShape(sizes.cornerRadius))
            .background(bgColor)
            .conditional(onClick != null) {
                // Falls back to the unchanged modifier when onClick is null. The ripple is tinted
                // with the current background color.
                onClick?.let {
                    clickable(
                        interactionSource = interactionSource,
                        indication = ripple(color = bgColor),
                        onClick = it
                    )
                } ?: this
            }
            .padding(sizes.padding)
    ) {
        // Both references are always created so the chain and the icon's start link can name
        // labelRef even when no label is drawn.
        val (labelRef, iconRef) = createRefs()
        // Packed style keeps the label and icon next to each other rather than spreading them
        // across the width.
        createHorizontalChain(labelRef, iconRef, chainStyle = ChainStyle.Packed)

        if (text != null) {
            // Single line without soft wrap, so long text is cut according to overflow, which
            // defaults to an ellipsis.
            Text(
                modifier = Modifier
                    .constrainAs(labelRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                    }
                    .padding(horizontal = sizes.labelHorizontalPadding),
                text = text,
                color = contentColor,
                style = if (selected) sizes.textStyle else sizes.inactiveTextStyle,
                maxLines = 1,
                overflow = overflow,
                softWrap = false
            )
        }

        if (icon != null)
        // A null contentDescription marks the icon as decorative for accessibility services. Its
        // tint follows the same selected-dependent content color as the text.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.constrainAs(iconRef) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(labelRef.end)
                end.linkTo(parent.end)
            },
            tint = contentColor
        )

    }
}

/**
 * Only unwraps the collected state. It must be called during composition so the read is tracked.
 */
private fun isPressed(interactions: State<Boolean>): Boolean {
    return interactions.value
}

private fun isHovered(hoverInteractions: State<Boolean>): Boolean {
    return hoverInteractions.value
}
