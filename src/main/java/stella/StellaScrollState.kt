package stella

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue

/**
 * Used to gather the state of scrolling.
 *
 * @property [scrollState] is used to determine the state of a scrolling [Row] or [Column].
 * @property [lazyListState] is used to determine the state of a scrolling [LazyRow] or [LazyColumn].
 * @property [lazyGridState] is used to determine the state of a scrolling [LazyVerticalGrid] or [LazyHorizontalGrid].
 * @property [startEdgeVisible] whether the active scrolling state is scrollable and can still scroll forward.
 * @property [endEdgeVisible] whether the active scrolling state is scrollable and can still scroll backward.
 */
@Stable
class StellaScrollState(
    val scrollState: ScrollState,
    val lazyListState: LazyListState,
    val lazyGridState: LazyGridState,
) {
    /**
     * Sources are checked in order: the scroll state once moved off zero, then a lazy list with
     * visible items, else the grid. With none active the result is false.
     */
    val startEdgeVisible: Boolean by derivedStateOf {
        when {
            // A nonzero offset already means it can scroll backward, so this reduces to
            // canScrollForward.
            scrolled -> scrollStateScrollable &&
                    !cannotScrollForward
            lazyListHasItems -> lazyListScrollable &&
                    !lazyListCannotScrollForward
            else -> lazyGridHasItems && lazyGridScrollable &&
                    !lazyGridCannotScrollForward
        }
    }

    /**
     * Mirrors startEdgeVisible with backward checks, using the same source order.
     */
    val endEdgeVisible: Boolean by derivedStateOf {
        when {
            scrolled -> scrollStateScrollable &&
                    !cannotScrollBackward
            lazyListHasItems -> lazyListScrollable &&
                    !lazyListCannotScrollBackward
            else -> lazyGridHasItems && lazyGridScrollable &&
                    !lazyGridCannotScrollBackward
        }
    }

    /**
     * A ScrollState at offset 0 counts as idle, so a Row or Column at its start defers to the lazy
     * states.
     */
    private val scrolled: Boolean by derivedStateOf { scrollState.value != 0 }
    private val cannotScrollForward: Boolean by derivedStateOf { !scrollState.canScrollForward }
    private val cannotScrollBackward: Boolean by derivedStateOf { !scrollState.canScrollBackward }
    private val scrollStateScrollable: Boolean by derivedStateOf { scrolled && (scrollState.canScrollBackward || scrollState.canScrollForward) }

    /**
     * Empty until a layout pass shows an item, so an unlaid or empty list defers to the grid.
     */
    private val lazyListHasItems: Boolean by derivedStateOf { !lazyListState.layoutInfo.visibleItemsInfo.isEmpty() }
    private val lazyListCannotScrollForward: Boolean by derivedStateOf {
        !lazyListState.canScrollForward
    }
    private val lazyListCannotScrollBackward: Boolean by derivedStateOf {
        !lazyListState.canScrollBackward
    }
    private val lazyListScrollable: Boolean by derivedStateOf {
        lazyListHasItems && (lazyListState.canScrollBackward || lazyListState.canScrollForward)
    }

    private val lazyGridHasItems: Boolean by derivedStateOf { !lazyGridState.layoutInfo.visibleItemsInfo.isEmpty() }
    private val lazyGridCannotScrollForward: Boolean by derivedStateOf {
        !lazyGridState.canScrollForward
    }
    private val lazyGridCannotScrollBackward: Boolean by derivedStateOf {
        !lazyGridState.canScrollBackward
    }
    private val lazyGridScrollable: Boolean by derivedStateOf {
        lazyGridHasItems && (lazyGridState.canScrollBackward || lazyGridState.canScrollForward)
    }
}
