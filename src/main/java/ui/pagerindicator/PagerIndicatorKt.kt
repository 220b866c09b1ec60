package ui.pagerindicator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.p1_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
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
    dotSize: Float = Theme.instance.dimens.dotSize,
    spacing: Float = Theme.instance.dimens.dotSpacing,
    activeColor: Long = Theme.instance.colors.indicatorActive,
    inactiveColor: Long = Theme.instance.colors.indicatorInactive,
) {
    val smallDotSize = Theme.instance.dimens.smallDotSize // Size for tiny dots
    val listState = rememberLazyListState() // The state to manage the LazyRow

    // Keeps the current page inside the visible window of dots
    LaunchedEffect(currentPage) {
        // With no entries, listItemSize is 0 and lastVisibleDot falls back to 0, so page 0 already
        // satisfies the first branch.
        val listItemSize = listState.layoutInfo.visibleItemsInfo.size
        val lastVisibleDot = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0

        val firstVisibleDot =
            listState.firstVisibleItemIndex

        when {

            // This branch is checked first, so when a page meets both conditions only it runs. It
            // holds once currentPage reaches lastVisibleDot.
            currentPage > lastVisibleDot - 1 -> {
                // With six entries and currentPage 7, this passes 7 - 6 + 2 = 3.
                listState.r(currentPage - listItemSize + 2)
            }

            currentPage <= firstVisibleDot + 1 -> {
                // Passes the page before the current one. coerceAtLeast keeps page 0 from passing
                // -1.
                listState.r((currentPage - 1).coerceAtLeast(0))
            }
        }
    }


    // A change in any of these keys builds a new content lambda, so the dots pick up new colours,
    // sizes and the current page.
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
            p1_2.y(
                p1_2.u(modifier, 6 * dotSize + 5 * spacing)
            ),
        state = listState,
        contentPadding =
            PaddingValues(vertical = Theme.instance.dimens.indicatorPadding)
                .plus(PaddingValues(end = Theme.instance.dimens.indicatorPadding)),
        horizontalArrangement = Arrangement.spacedBy(spacing, O0.e_2.a.g()),
        verticalAlignment = O0.e_2.a.i(),
        userScrollEnabled = false,
        content = dotsContent
    )
}


private fun addDots(
    count: Int,
    currentPage: Int,
    activeColor: Long,
    listState: Y_2,
    dotSize: Float,
    smallDotSize: Float,
    inactiveColor: Long,
    scope: P_2
) {
    scope.items(
        count,
    ) { index ->
        PagerIndicatorItem(
            currentPage, activeColor, listState, dotSize, smallDotSize, inactiveColor
        ).dotItem(index)

    }
}
