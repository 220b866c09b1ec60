package ui.pagerindicator

import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.p1_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.theme.Theme
import W.Y_2
import L.y_2
import M.e_2
import T.h_2
import T.l_2
import c0.i_2

internal class PagerIndicatorItem(
    private val selectedPage: Int,
    private val activeColor: Long,
    private val listState: Y_2,
    private val dotSize: Float,
    private val smallDotSize: Float,
    private val inactiveColor: Long
) {

    @Composable
    fun dotItem(
        index: Int
    ) {
        val interactionSource = remember { h_2.a() }
        // isPressed follows the same interactionSource that is handed to the modifier below, which
        // has no indication and an empty onClick.
        val isPressed by l_2.a(interactionSource)
        val dotColor = Theme.instance.colors.indicatorPressed

        // Only the inactive colour reacts to a press. The selected dot keeps activeColor
        // regardless.
        val targetInactiveColor = remember(isPressed) { if (isPressed) dotColor else inactiveColor }

        val updateTransition =
            y_2
                .a(
                    targetState = if (selectedPage == index) activeColor else targetInactiveColor,
                    label = "dotAnimation"
                )

        // Because derivedStateOf wraps listState.y(), this value changes only when that result
        // changes.
        val currentPageNumber by remember {
            derivedStateOf {
                listState.y()
            }
        }

        // This falls back to 0 when no entries are reported, so index 0 then matches the last
        // small-dot branch.
        val lastVisibleDot = listState.D().k().lastOrNull()?.index ?: 0

        // Dots at the edges of the visible window are drawn smaller
        val scaleTransition =
            e_2.d(
                targetValue =
                    when (index) {
                        // Branch order matters here: the selected dot keeps dotSize even when it
                        // sits at an edge.
                        selectedPage -> dotSize
                        currentPageNumber -> smallDotSize
                        // This matches the index five places before lastVisibleDot. For example,
                        // it matches 3 when lastVisibleDot is 8.
                        lastVisibleDot - 5 -> smallDotSize
                        lastVisibleDot -> smallDotSize
                        else -> dotSize
                    },
                label = "",
            )

        // Create the dotted item
        o_2
            .b(
                androidx.compose.foundation.b_2.c(
                    p1_2.p(
                        androidx.compose.foundation.e_2.f(
                            modifier = Modifier,
                            indication = null,
                            interactionSource = interactionSource,
                            onClick = {}
                        ),
                        size = scaleTransition.value
                    ),
                    updateTransition.value,
                    i_2.g()
                )
            )
    }
}
