/*
 * Shows a fixed-width row of dots, one per page, that the user cannot scroll. When currentPage
 * changes, an effect scrolls the row so the selected dot stays away from the window's edges. The
 * row's content comes from addDots, which builds a PagerIndicatorItem for each index. Every item
 * shares the same LazyListState, so each dot can tell from the visible window whether to draw
 * itself small.
 */
package ui.pagerindicator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.theme.Theme
import app.ui.util.plus
import androidx.compose.foundation.lazy.LazyListScope as P_2
import androidx.compose.foundation.lazy.LazyListState as Y_2
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.LazyRow

@Composable
fun pagerIndicator(
    pageCount: Int,
    currentPage: Int,
    modifier: Modifier = Modifier,
    dotSize: Dp = Theme.dimens.dotSize,
    spacing: Dp = Theme.dimens.dotSpacing,
    activeColor: Color = Theme.colors.indicatorActive,
    inactiveColor: Color = Theme.colors.indicatorInactive,
) {
    val smallDotSize = Theme.dimens.smallDotSize // Size for tiny dots
    val listState = rememberLazyListState() // The state to manage the LazyRow

    // Keeps the current page inside the visible window of dots
    LaunchedEffect(currentPage) {
        // Both values come from the last layout; before any layout the list is empty, so both are
        // 0.
        val listItemSize = listState.layoutInfo.visibleItemsInfo.size
        val lastVisibleDot = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0

        val firstVisibleDot =
            listState.firstVisibleItemIndex

        when {

            // Near the right edge the row scrolls so the page becomes second from the end: with
            // six visible dots 0–5 and page 5, it scrolls to 5 − 6 + 2 = 1, showing 1–6.
            currentPage > lastVisibleDot - 1 -> {
                listState.animateScrollToItem(currentPage - listItemSize + 2)
            }

            // Near the left edge the row scrolls so the page is second in the window: with first
            // visible 3 and page 4, it scrolls to 3. Page 0 is clamped to index 0.
            currentPage <= firstVisibleDot + 1 -> {
                listState.animateScrollToItem((currentPage - 1).coerceAtLeast(0))
            }
        }
    }


    // Keyed on every input, so LazyRow gets a new content lambda only when one of them changes.
    val dotsContent =
        remember(
            pageCount,
            activeColor,
            listState,
            inactiveColor,
            currentPage,
            dotSize,
            smallDotSize
        ) {
            { scope: P_2 ->
                addDots(
                    pageCount,
                    currentPage,
                    activeColor,
                    listState,
                    dotSize,
                    smallDotSize,
                    inactiveColor,
                    scope
                )
            }
        }

    // Wide enough for six dots and the five gaps between them
    LazyRow(
        modifier =
            modifier
                .width(dotSize * 6 + spacing * 5)
                .wrapContentHeight(),
        state = listState,
        contentPadding =
            PaddingValues(vertical = Theme.dimens.indicatorPadding)
                .plus(PaddingValues(end = Theme.dimens.indicatorPadding)),
        horizontalArrangement = Arrangement.spacedBy(spacing, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
        userScrollEnabled = false,
        content = dotsContent
    )
}


private fun addDots(
    count: Int,
    currentPage: Int,
    activeColor: Color,
    listState: Y_2,
    dotSize: Dp,
    smallDotSize: Dp,
    inactiveColor: Color,
    scope: P_2
) {
    // One item per page; each item builds its own PagerIndicatorItem carrying the current page and
    // colors.
    scope.items(
        count,
    ) { index ->
        PagerIndicatorItem(
            currentPage, activeColor, listState, dotSize, smallDotSize, inactiveColor
        ).dotItem(index)

    }
}
