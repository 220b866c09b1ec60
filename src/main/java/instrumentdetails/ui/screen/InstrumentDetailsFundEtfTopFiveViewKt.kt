/*
 * Shows a horizontally paged row of cards, one per fund or ETF data item, each listing its top
 * entries with an optional flag, a value, and a bottom info line whose ratio text is set in bold.
 * The public view finds the largest entry count across all pages and passes it down, so shorter
 * cards fill the gap with invisible rows. It also owns two Dp states that the cards only ever
 * raise, through callbacks, when a measured card or bottom row turns out taller. Every page is
 * therefore held to the tallest height measured so far. Taps on clickable rows that have an isin
 * go to the caller's callback.
 */
package instrumentdetails.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.text3.resolveComposable
import app.theme.Theme
import ui.card.Card
import ui.listitem.GroupPosition
import ui.listitem.ListItem
import ui.listitem.listItemPaddingSymmetric
import ui.pagerindicator.pagerIndicator
import app.instrumentdetails.InstrumentDetailsFundEtfItem as FundEtfItem
import com.solvevia.banking.uilibrary.compose.util.visible

/**
 * Draws one card. Its height and its bottom row height are kept at least as large as the shared
 * minimums passed in. Any larger measured height is reported upward through the two callbacks.
 */
@Composable
private fun FundEtfTopFiveCard(
    fundEtfData: FundEtfItem.InstrumentDetailsFundEtfDataItem,
    onInstrumentClicked: (isin: String) -> Unit,
    firstDp: Dp,
    density: Density = LocalDensity.current,
    onFirstDpChanged: (Dp) -> Unit,
    maxItems: Int,
    secondDp: Dp,
    onSecondDpChanged: (Dp) -> Unit,
) {
    // The card reports its own measured height, converted to Dp with the given density. For
    // example, 600 px at density 2 becomes 300.dp. It only reports when that value is above
    // firstDp, so heights can only grow and never shrink back.
    Card(
        modifier = Modifier
            .heightIn(min = firstDp)
            .onSizeChanged { intSize ->
                with(density) {
                    val firstDpHeight =(intSize.height).toDp()
                    if(firstDpHeight > firstDp){
                        onFirstDpChanged(firstDpHeight)
                    }
                }
            }
            .testTag("instrument_details_top_five_card")
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = fundEtfData.title.resolveComposable(),
                style = Theme.typography.headline,
                color = Theme.colors.textPrimary,
                modifier = Modifier
                    .padding(
                        horizontal = Theme.dimens.padding
                    )
                    .padding(
                        top = Theme.dimens.paddingSmall,
                        bottom = Theme.dimens.paddingMedium
                    )
            )

            // Flags are only shown when at least one item has one
            val hasItems = fundEtfData.topFiveItems.any { !it.flagEmoji.isNullOrBlank() }

            // Add empty rows if we have less than maxItems
            val emptyRowsCount = maxItems - fundEtfData.topFiveItems.size

            // Display the actual data
            fundEtfData.topFiveItems.forEachIndexed { index, item ->
                ListItem(
                    headlineText = item.title,
                    headlineStyle = Theme.typography.body,
                    headlineColor = Theme.colors.textSecondary,
                    maxLines = 1,
                    modifier = Modifier.widthIn(max = 320.dp).listItemPaddingSymmetric(groupPosition = item.groupPosition),
                    leadingContent = if (hasItems) {
                        {
                            // When the item has no flag, a fixed flag string is drawn but hidden.
                            // It still takes up a flag's width, so the titles line up with those
                            // of rows that have a flag.
                            val flag = item.flagEmoji.takeIf { !it.isNullOrBlank() } ?: "\ud83c\uddfa\ud83c\uddf8"
                            Text(
                                text = flag,
                                // Keeps the space of a missing flag so the rows stay aligned
                                modifier = if (!item.flagEmoji.isNullOrBlank()) Modifier else Modifier.visible(false),
                                style = TextStyle(
                                    fontSize = 22.sp,
                                    fontWeight = FontWeight.Bold,
                                    letterSpacing = 0.0035.em,
                                    lineHeight = 22.sp,
                                    lineHeightStyle = LineHeightStyle(
                                        alignment = LineHeightStyle.Alignment.Center,
                                        trim = LineHeightStyle.Trim.None
                                    )
                                )
                            )
                        }
                    } else {
                        // With no flags anywhere in this card, the leading slot is dropped
                        // entirely, so no blank column is reserved.
                        null
                    },
                    trailingContent = {
                        Text(
                            text = item.value.resolveComposable(),
                            color = Theme.colors.textPrimary,
                            style = Theme.typography.body
                        )
                    },
                    onClick = if (item.isClickable) {
                        {
                            // A clickable item without an isin does nothing when tapped.
                            item.isin?.let { onInstrumentClicked(it) }
                        }
                    } else {
                        null
                    },
                    groupPosition = item.groupPosition
                )
                // Dividers go only between real items, so none follows the last real item or the
                // padding rows.
                if (index != fundEtfData.topFiveItems.lastIndex) {
                    HorizontalDivider(
                        thickness = Theme.dimens.dividerThickness,
                        color = Theme.colors.backgroundSecondary
                    )
                }
            }

            // Render empty rows for pages with less than maxItems
            repeat(maxOf(0, emptyRowsCount)) { emptyIndex ->
                val position = if (emptyIndex == emptyRowsCount - 1) GroupPosition.LAST else GroupPosition.MIDDLE
                // This row uses a fixed headline and alpha 0. It takes up the same height as a
                // real row but shows nothing and has no click handler.
                ListItem(
                    headlineText = "\u2013",
                    headlineStyle = Theme.typography.body,
                    headlineColor = Theme.colors.textSecondary,
                    maxLines = 1,
                    modifier = Modifier.widthIn(max = 320.dp).listItemPaddingSymmetric(groupPosition = position).alpha(0f),
                    groupPosition = position
                )
            }

            // The size is read before the padding modifiers are applied, so the reported height
            // includes the padding. heightIn(min = secondDp) is applied to the same outer box, so
            // the heights on different pages can be compared.
            Row(
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .heightIn(min = secondDp)
                    .onSizeChanged(){ intSize ->
                        with(density){
                            val secondDpHeight =(intSize.height).toDp()
                            if(secondDpHeight > secondDp){
                                onSecondDpChanged(secondDpHeight)
                            }
                        }
                    }
                    .padding(horizontal = Theme.dimens.spacing)
                    .padding(bottom = Theme.dimens.spacing)
                    .clip(RoundedCornerShape(Theme.dimens.cornerRadius))
                    .background(Theme.colors.backgroundSecondary)
                    .fillMaxWidth()
            ) {
                // The bold span starts at the first occurrence of the ratio text inside the info
                // text. For example, with the info text "Top five make up 42% of fund" and the
                // ratio "42%", the span covers positions 17 to 20.
                val bottomInfoText = fundEtfData.bottomInfo.resolveComposable()
                val ratioStart = bottomInfoText.indexOf(fundEtfData.topFiveRatio.resolveComposable())
                Text(
                    text = AnnotatedString(
                        text = bottomInfoText,
                        spanStyles = listOf(
                            AnnotatedString.Range(
                                SpanStyle(fontWeight = FontWeight.SemiBold),
                                ratioStart,
                                fundEtfData.topFiveRatio.resolveComposable().length + ratioStart
                            )
                        )
                    ),
                    color = Theme.colors.textPrimary,
                    style = Theme.typography.body,
                    modifier = Modifier.padding(Theme.dimens.padding)
                )
            }
        }
    }
}

/**
 * Public entry point. fundEtfItem gives one page per element, and onInstrumentClicked receives the
 * isin of a tapped row.
 */
@Composable
fun InstrumentDetailsFundEtfTopFiveView(
    fundEtfItem: List<FundEtfItem.InstrumentDetailsFundEtfDataItem>,
    onInstrumentClicked: (isin: String) -> Unit) {
    // This is the largest entry count on any page, and every card pads up to it. For example,
    // pages with 5 and 3 entries give 5, so the second card adds 2 invisible rows. An empty list
    // gives 0.
    val maxItems = fundEtfItem.maxOfOrNull { it.topFiveItems.size } ?: 0

    // The page count is read from the list through a lambda, so the pager follows the list size.
    val pagerState = rememberPagerState(pageCount = {
        fundEtfItem.size
    })

    Column(
        modifier = Modifier.background(Theme.colors.backgroundPrimary)
    ) {
        // Tallest measured card and bottom row, shared so all pages get the same height
        var firstDp by remember { mutableStateOf(0.dp) }
        // Both values start at 0.dp, which sets no minimum height until a card has been measured.
        var secondDp by remember { mutableStateOf(0.dp) }
        val density =  LocalDensity.current

        // The fixed 320.dp page width matches the 320.dp maximum width of each row. Composing one
        // extra page beyond the viewport lets neighbouring cards measure themselves and raise the
        // shared heights before they scroll into view.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .wrapContentHeight()
                .testTag("instrument_details_top_five_pager"),
            contentPadding = PaddingValues(
                start = Theme.dimens.padding,
                end = Theme.dimens.padding
            ),
            pageSize = PageSize.Fixed(320.dp),
            beyondViewportPageCount = 1,
            pageSpacing = Theme.dimens.spacing,
            verticalAlignment = Alignment.Top
        ) { pageIndex ->
            val currentFundEtfSection = fundEtfItem[pageIndex]
            FundEtfTopFiveCard(
                fundEtfData = currentFundEtfSection,
                onInstrumentClicked = onInstrumentClicked,
                firstDp = firstDp,
                density = density,
                onFirstDpChanged = {
                    if(it > firstDp){
                        // Each card only calls this with a height above the minimum it was given.
                        // Comparing again here against the current state keeps the stored value at
                        // the maximum reported by any page.
                        firstDp = it
                    }
                    },
                maxItems = maxItems,
                secondDp = secondDp,
                onSecondDpChanged = {
                    if(it > secondDp){
                        // This follows the same rule as firstDp, but for the bottom info row.
                        // Cards whose info text wraps to more lines raise the height for all
                        // pages.
                        secondDp = it
                    }
                }
            )
        }

        // With a single page there is nothing to swipe to, so no indicator is drawn.
        if (fundEtfItem.size > 1) {
            pagerIndicator(
                pageCount = fundEtfItem.size,
                currentPage = pagerState.currentPage,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .testTag("instrument_details_top_five_indicator")
            )
        }
    }
}
