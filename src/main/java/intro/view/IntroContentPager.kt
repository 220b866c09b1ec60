/*
 * Lays out the intro screen as a scaffold: a scrolling column holds a horizontal pager of intro
 * pages above a page indicator, and the proceed button sits in the bottom bar. The caller owns
 * pagerState and pageCount. The button and the indicator both read pagerState.currentPage, so they
 * update together when the user swipes. Page bodies come from a shared lambda that looks up texts
 * by page index.
 */
package intro.view

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.theme.Theme
import bottombar.StellaBottomBar
import stella.StellaScaffold
import stella.content.StellaColumn
import ui.pagerindicator.pagerIndicator

@Composable fun IntroContentPager(
    onProceedClicked: () -> Unit,
    pageCount: Int,
    pagerState: PagerState,
) {
    // The bottom bar and the column each receive the scroll state that the scaffold supplies to
    // its slot.
    StellaScaffold(
        bottomBarSlot = { scrollState ->
            StellaBottomBar(
                stellaScrollState = scrollState,
                content = {
                    IntroBottomButton(
                        pageIndex = pagerState.currentPage,
                        pageCount = pageCount,
                        onProceedClicked = onProceedClicked
                    )
                }
            )
        },
        content = { innerPadding, scrollState ->
            StellaColumn(
                innerPadding = innerPadding,
                stellaScrollState = scrollState,
                contentPadding = PaddingValues(Theme.dimens.horizontalPadding, 0.dp),
            ) {
                // weight(1f) gives the pager the column's remaining height, leaving the indicator
                // its natural size below it.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize().weight(1f).testTag("Intro_content_pagerContainer"),
                    verticalAlignment = Alignment.Top,
                    pageContent = PagerSingletons.pagerContent
                )

                pagerIndicator(
                    pageCount = pageCount,
                    currentPage = pagerState.currentPage,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    )
}
