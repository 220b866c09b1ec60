/*
 * Shows a list of banner items in a horizontal pager, one Banner per page, and, when there are at
 * least two items, a row below it with a page indicator and optional previous and next arrow
 * buttons. The pager state and a remembered coroutine scope are passed to two private helpers,
 * which launch an animated scroll one page back or forward and do nothing at either end of the
 * list.
 */
package app.banner

import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp
import app.theme.Theme
import button.ButtonColors
import button.IconButton
import button.IconButtonSizes
import resources.Resources
import ui.pagerindicator.pagerIndicator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier

@Composable
fun BannerGroup(
    bannerItems: List<BannerItem>,
    modifier: Modifier = Modifier,
    isStartAligned: Boolean = false,
    showArrows: Boolean = true,
    pageSpacing: Dp = Theme.dimens.smallest,
    contentPadding: PaddingValues = PaddingValues(Theme.dimens.smallest)
) {
    // The count is read from the list on each composition, so the pager's page-count lambda
    // returns the size of the list last passed in.
    val pageCount = bannerItems.size
    val pagerState = rememberPagerState(pageCount = { pageCount })
    // Scroll animations run in this scope because animateScrollToPage is a suspend function and
    // click handlers are not coroutines; the scope is cancelled when BannerGroup leaves the
    // composition.
    val coroutineScope = rememberCoroutineScope()

    Column(modifier = modifier.fillMaxWidth()) {
        Column(modifier = Modifier.fillMaxWidth()) {
            HorizontalPager(
                state = pagerState,
                contentPadding = contentPadding,
                pageSpacing = pageSpacing
            ) { page ->
                val item = bannerItems[page]
                // Each page builds a Banner from the item at the same index, mapping the item's
                // fields onto the Banner's parameters and using the item's own modifier as the
                // base.
                Banner(
                    modifier = item.modifier.align(Alignment.Start),
                    title = item.title,
                    subtitle = item.titleSecondary,
                    badgeText = item.badgeText,
                    description = item.text,
                    colors = item.colors,
                    elevation = item.elevation,
                    image = item.imagePainter,
                    linkText = item.imageUrl,
                    imageSize = item.imageSize,
                    onClick = item.onClick,
                    onButtonClick = item.onCloseButtonClick
                )
            }
        }

        // With zero or one item there is nothing to page through, so the indicator row and arrows
        // are left out.
        if (bannerItems.size > 1) {
            val rowModifier = Modifier.wrapContentWidth()
            Row(
                modifier = if (isStartAligned) rowModifier.align(Alignment.Start) else rowModifier.align(Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (showArrows) {
                    IconButton(
                        modifier = Modifier.padding(start = Theme.dimens.small),
                        size = IconButtonSizes.small,
                        color = ButtonColors.primary,
                        icon = Resources.banner_previous_action_label,
                        onClick = { scrollToPreviousPage(pagerState, coroutineScope) }
                    )
                }

                // Because currentPage comes from pagerState, the indicator recomposes whenever the
                // pager settles on a new page, whether by swipe or by arrow.
                pagerIndicator(
                    pageCount = pageCount,
                    currentPage = pagerState.currentPage,
                    modifier = Modifier.padding(horizontal = Theme.dimens.small),
                )

                if (showArrows) {
                    IconButton(
                        modifier = Modifier.padding(end = Theme.dimens.small),
                        size = IconButtonSizes.small,
                        color = ButtonColors.primary,
                        icon = Resources.banner_next_action_label,
                        onClick = { scrollToNextPage(pagerState, bannerItems, coroutineScope) }
                    )
                }
            }
        }
    }
}

/**
 * Guarded at the lower end: on page 0 a click does nothing, while on page 2 it animates to page 1.
 */
private fun scrollToPreviousPage(pagerState: PagerState, coroutineScope: CoroutineScope) {
    if (pagerState.currentPage > 0) {
        coroutineScope.launch {
            pagerState.animateScrollToPage(pagerState.currentPage - 1)
        }
    }
}

private fun scrollToNextPage(
    pagerState: PagerState,
    bannerItems: List<BannerItem>,
    coroutineScope: CoroutineScope
) {
    // Guarded at the upper end: with 3 items lastIndex is 2, so a click on page 1 animates to page
    // 2 and a click on page 2 does nothing.
    if (pagerState.currentPage < bannerItems.lastIndex) {
        coroutineScope.launch {
            pagerState.animateScrollToPage(pagerState.currentPage + 1)
        }
    }
}
