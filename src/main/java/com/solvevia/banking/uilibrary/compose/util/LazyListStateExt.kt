package com.solvevia.banking.uilibrary.compose.util

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.Elevation
import ui2.Marker

/**
 * The elevation to use for the bottom section of a page with scrolling items.
 */
val LazyListState.bottomElevation: Dp get() = if (canScrollForward) Marker.elevation else 0.dp

/**
 * The elevation to use for the top section of a page with scrolling items.
 */
val LazyListState.topElevation: Dp
    get() = if (firstVisibleItemIndex == 0) minOf(
        firstVisibleItemScrollOffset.dp,
        Elevation.max
    ) else Elevation.max
