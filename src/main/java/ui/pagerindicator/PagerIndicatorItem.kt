/*
 * Draws one page-indicator dot whose color and size animate. The color is the active color for the
 * selected page. Otherwise it is the theme's pressed color while the dot is held down, or the
 * inactive color when it is not. The size shrinks for dots at the first and last visible positions
 * of the shared LazyRow state, so the row shows which way more pages lie.
 */
package ui.pagerindicator

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.theme.Theme
import androidx.compose.foundation.lazy.LazyListState as Y_2
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.shape.CircleShape

/**
 * Holds the settings shared by every dot. addDots builds one per list item and calls dotItem with
 * that item's index.
 */
internal class PagerIndicatorItem(
    private val selectedPage: Int,
    private val activeColor: Color,
    private val listState: Y_2,
    private val dotSize: Dp,
    private val smallDotSize: Dp,
    private val inactiveColor: Color
) {

    @Composable
    fun dotItem(
        index: Int
    ) {
        // The same source is passed to clickable below, so presses on the dot drive isPressed. The
        // empty onClick and null indication mean a press only changes the color, with no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        val isPressed by interactionSource.collectIsPressedAsState()
        val dotColor = Theme.colors.indicatorPressed

        val targetInactiveColor = remember(isPressed, dotColor, inactiveColor) { if (isPressed) dotColor else inactiveColor }

        val updateTransition =
            animateColorAsState(
                targetValue = if (selectedPage == index) activeColor else targetInactiveColor,
                label = "dotAnimation"
            )

        // Because derivedStateOf wraps firstVisibleItemIndex, this value changes only when that
        // index changes.
        val currentPageNumber by remember {
            derivedStateOf {
                listState.firstVisibleItemIndex
            }
        }

        // Read straight from layout info, with 0 when nothing is laid out yet.
        val lastVisibleDot = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0

        // Dots at the edges of the visible window are drawn smaller
        val scaleTransition =
            animateDpAsState(
                targetValue =
                    when (index) {
                        // The selected page is checked first, so it stays full size even when it
                        // sits at an edge of the window.
                        selectedPage -> dotSize
                        currentPageNumber -> smallDotSize
                        // With six dots in the window, this is the leftmost one: if the last
                        // visible index is 8, dot 3 shrinks.
                        lastVisibleDot - 5 -> smallDotSize
                        lastVisibleDot -> smallDotSize
                        else -> dotSize
                    },
                label = "",
            )

        // Create the dotted item
        Box(
            Modifier
                .clickable(
                    indication = null,
                    interactionSource = interactionSource,
                    onClick = {}
                )
                .size(scaleTransition.value)
                .background(updateTransition.value, CircleShape)
        )
    }
}
