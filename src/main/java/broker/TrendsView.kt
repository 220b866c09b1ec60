/*
 * Shows a titled, horizontally paged row of banner tiles, one page per entry in the group's list,
 * and animates the whole section in or out depending on whether that list has entries. Each tile
 * hands its own list entry back through onItemClick when tapped. A pager indicator under the row
 * tracks the pager's current page once there are more than two entries.
 */
package broker

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.solvevia.banking.base.model.CommunicationBannerGroupItem
import com.solvevia.banking.base.model.CommunicationBannerListItem
import sectionheader.SectionHeader
import resources.R
import app.banking.support.defaultString
import app.theme.Theme
import tile.TileXSmall
import ui.pagerindicator.pagerIndicator

/**
 * Passed as the pager's fixed page size, so in this horizontal pager it sets how wide each tile's
 * page is along the scroll direction.
 */
private val itemHeight = 170.dp

@Composable
fun ColumnScope.TrendsView(
    item: CommunicationBannerGroupItem?,
    onItemClick: (CommunicationBannerListItem) -> Unit,
) {
    // False for a null item, a null list or an empty list, so the section only appears once there
    // is at least one entry.
    val isVisible = item?.list?.isNotEmpty() == true
    AnimatedVisibility(visible = isVisible) {
        // AnimatedVisibility keeps composing its content while it animates out, so item may be
        // null here; the check also smart-casts item for the reads below.
        if (item != null) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                SectionHeader(
                    title = stringResource(R.string.trends_section_header),
                    modifier = Modifier
                        .padding(horizontal = Theme.dimens.horizontalSpacing, vertical = Theme.dimens.verticalSpacing)
                        .testTag(tag = "TrendsView_trends_section_header"),
                )
                val pageCount = item.list.size
                // Starts on the first entry; the count lambda returns the size captured above.
                val pagerState = rememberPagerState(
                    initialPage = 0,
                    pageCount = { pageCount })

                // Keeps one page beyond the visible ones composed, and the start and end padding
                // inset the first and last tiles from the edges.
                HorizontalPager(
                    state = pagerState,
                    pageSize = PageSize.Fixed(itemHeight),
                    beyondViewportPageCount = 1,
                    pageSpacing = Theme.dimens.horizontalSpacing,
                    contentPadding = PaddingValues(
                        start = Theme.dimens.horizontalSpacing,
                        end = Theme.dimens.horizontalSpacing
                    ),
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .testTag(tag = "TrendsView_trends_pager")
                ) { pageNumber ->
                    val data = item.list[pageNumber]
                    // A missing title falls back to String.defaultString(), while kicker and body
                    // are passed on as they are.
                    TileXSmall(
                        label = data.title ?: String.defaultString(),
                        kicker = data.kicker,
                        modifier = Modifier
                            .testTag(tag = "TrendsView_tile_xsmall"),
                        subtitle = data.body,
                        onClick = { onItemClick(data) })
                }

                // With 3 entries the indicator is given 2 pages; with 1 or 2 entries no indicator
                // is drawn.
                if (pageCount > 2) {
                    pagerIndicator(
                        pageCount = pageCount - 1,
                        currentPage = pagerState.currentPage,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .testTag(tag = "TrendsView_trends_pager_indicator"),
                    )
                }
            }
        }
    }
}
