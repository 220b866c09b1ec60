/*
 * Draws the dividend section as a horizontal pager with one fixed-width card per
 * InstrumentDetailsDividendItem, or a single empty card when the list is empty. Each card shows a
 * header and one row per dividend, with the year on the left and a pill badge whose width follows
 * the dividend's relativeValue. When positiveAndNegativeChartCase is set, each row is split by a
 * vertical divider: non-negative badges sit to its right and negative badges sit to its left,
 * ending at it. DividendBadge chooses side, colour and width, and DividendDivider insets its top
 * and bottom ends by row position.
 */
package instrumentdetails.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.instrumentdetails.InstrumentDetailsDividendItem
import app.theme.Theme
import badge.BadgeColors
import badge.BadgeSizes
import ui.card.Card as Card2
import ui.card.CornerMode
import ui.pagerindicator.pagerIndicator
import app.text3.resolveComposable
import java.math.BigDecimal

@Composable
fun InstrumentDetailsDividendCardsView(dividendItems: List<InstrumentDetailsDividendItem>) {
    // The page count is a lambda that reads the list's size, and the state is remembered across
    // recompositions, so the pager keeps its current page when this recomposes.
    val pagerState = rememberPagerState(pageCount = { dividendItems.count() })

    Column(
        modifier = Modifier.background(Theme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An empty list shows a placeholder card instead of a zero-page pager, and the indicator
        // is skipped as well.
        if (dividendItems.isEmpty())
            EmptyDividends()
        else {
            // Pages are a fixed 320dp, matching DividendsCard's maximum width, and one extra page
            // is composed beyond the viewport on each side.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.testTag("Instrument_Details_Dividend_Pager"),
                contentPadding = PaddingValues(
                    start = Theme.dimens.horizontalPadding,
                    end = Theme.dimens.horizontalPadding
                ),
                pageSize = PageSize.Fixed(320.dp),
                beyondViewportPageCount = 1,
                pageSpacing = Theme.dimens.pageSpacing,
                verticalAlignment = Alignment.CenterVertically
            ) { page ->
                DividendsCard(dividendItems[page])
            }

            // The indicator appears only when there are two or more pages. It reads currentPage
            // from the pager state, so it updates as the user swipes.
            if (dividendItems.count() > 1) {
                pagerIndicator(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .testTag("Instrument_Details_Pager_Indicator"),
                    pageCount = dividendItems.count(),
                    currentPage = pagerState.currentPage
                )
            }
        }
    }
}

@Composable
private fun EmptyDividends() {
    // The card has empty content, so what it looks like depends only on Card2 and the padding
    // given here.
    Card2(
        modifier = Modifier
            .padding(
                horizontal = Theme.dimens.horizontalPadding
            )
            .testTag("Instrument_Details_Empty_Screen"),
        cornerMode = CornerMode.ALL,
        content = { }
    )
}

@Composable
private fun DividendsCard(dividendItem: InstrumentDetailsDividendItem) {
    // Capping the width at 320dp keeps the card inside the fixed page size set in the pager.
    Card2(
        modifier = Modifier
            .widthIn(max = 320.dp)
            .testTag("Instrument_Details_Dividends_Card"),
        cornerMode = CornerMode.ALL,
        content = { DividendsCardContent(dividendItem) }
    )
}

@Composable
private fun DividendsCardContent(dividendItem: InstrumentDetailsDividendItem) {
    Column(
        modifier = Modifier
            .padding(horizontal = Theme.dimens.horizontalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header
        Text(
            modifier = Modifier
                .padding(top = Theme.dimens.verticalPadding)
                .testTag("Instrument_Details_Dividends_Card"),
            text = dividendItem.header.resolveComposable(),
            color = Theme.colors.textPrimary,
            style = Theme.typography.body
        )

        // Items
        dividendItem.dividends.forEachIndexed { index, it ->
            val isFirst = index == 0
            // With a single dividend, both isFirst and isLast are true, so that row's divider gets
            // the outer inset at both ends. An empty dividends list renders only the header.
            val isLast = index == dividendItem.dividends.lastIndex

            // Layout in the chart case for a non-negative row: year, an empty weighted half, the
            // divider, then the badge half. A negative row mirrors this: badge half, divider,
            // empty half. Without the chart case, the badge half fills everything after the year.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(Theme.dimens.rowSize)
            ) {
                Text(
                    modifier = Modifier
                        .width(Theme.dimens.rowSize),
                    text = it.year,
                    color = Theme.colors.textSecondary,
                    style = Theme.typography.body
                )

                // The leading spacer shares space equally with the badge row, so the divider lands
                // at the midpoint of the area after the year column.
                if (it.isPositiveOrZero && dividendItem.positiveAndNegativeChartCase) {
                    Spacer(
                        modifier = Modifier
                            .weight(1f)
                    )

                    DividendDivider(
                        isFirst,
                        isLast
                    )
                }

                Row(modifier = Modifier
                    .weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(space = Theme.dimens.badgeSpacing),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // For a negative amount this spacer pushes the badge to the end of its half,
                    // next to the divider, so negative bars grow leftward from it.
                    if (!it.isPositiveOrZero) {
                        Spacer(
                            modifier = Modifier
                                .weight(1f)
                        )
                    }
                    // When showBadge is false the row still keeps its year, spacers and divider,
                    // so row height and the divider line stay the same.
                    if (it.showBadge)
                        DividendBadge(
                            amount = it,
                            isInformative = dividendItem.isInformative,
                            isPositiveAndNegativeChartCase = dividendItem.positiveAndNegativeChartCase
                        )
                }

                // Mirror of the non-negative branch: the divider follows the badge half, and the
                // trailing spacer balances the layout.
                if (!it.isPositiveOrZero && dividendItem.positiveAndNegativeChartCase) {
                    DividendDivider(
                        isFirst,
                        isLast
                    )

                    Spacer(
                        modifier = Modifier
                            .weight(1f)
                    )
                }
            }
        }
    }
}

@Composable
private fun DividendBadge(
    amount: InstrumentDetailsDividendItem.InstrumentDetailsDividend,
    isInformative: Boolean,
    isPositiveAndNegativeChartCase: Boolean
) {
    // Non-negative badges hug the start of their area and negative ones hug the end, which is the
    // divider side in both chart layouts.
    val alignment = if (amount.isPositiveOrZero)
        Alignment.CenterStart
    else
        Alignment.CenterEnd
    // The informative flag overrides the sign-based colours. Otherwise zero and positive amounts
    // use success, and negative amounts use danger.
    val badgeColors = when {
        isInformative -> {
            BadgeColors.informative
        }
        amount.isPositiveOrZero -> {
            BadgeColors.success
        }
        else -> {
            BadgeColors.danger
        }
    }
    // compareTo ignores scale, so any zero counts here, including a value like 0.00.
    val isZero = amount.relativeValue.compareTo(BigDecimal.ZERO) == 0

    // The outer Box lets the amount text be laid over the badge pill instead of being limited to
    // the pill's width.
    Box(
        modifier = Modifier
            .padding(vertical = Theme.dimens.verticalPadding)
            .testTag("Instrument_Details_Dividends_Badge"),
        contentAlignment = Alignment.Center
    ) {
        // The width fraction is the larger of a minimum and relativeValue. In the chart case 0.03
        // becomes 0.1 and 0.6 stays 0.6. Without the chart case the minimum is 0.05. Negative or
        // tiny values fall back to the minimum.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(50))
                .heightIn(max = Theme.dimens.badgeHeight)
                .background(badgeColors.backgroundColor)
                .padding(horizontal = Theme.dimens.badgeHorizontalPadding)
                .wrapContentSize()
                .align(alignment)
                // Badge width follows the amount, with a minimum share of the row
                .fillMaxWidth(
                    fraction = maxOf(
                        if (isPositiveAndNegativeChartCase)
                            .1f
                        else
                            .05f,
                        amount.relativeValue.toFloat()
                    )
                ),
            contentAlignment = Alignment.Center
        ) {
            // If the amount is Zero, apply text in centered box so it spans the minimum width box
            if (isZero)
                // A zero amount gets the minimum-width pill, and its text is centred inside that
                // pill.
                Text(
                    text = amount.dividendText.resolveComposable(),
                    color = badgeColors.contentColor,
                    fontWeight = FontWeight.SemiBold,
                    style = BadgeSizes.small.textStyle,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
        }

        // Otherwise the title is laid over the badge, aligned to the same side
        if (!isZero)
            // Non-zero text is aligned to the same side as the pill. The wider pageSpacing padding
            // sits on the divider side (start for non-negative, end for negative), and
            // innerSpacing sits on the far side.
            Text(
                modifier = Modifier
                    .padding(
                        start = if (amount.isPositiveOrZero)
                            Theme.dimens.pageSpacing
                        else
                            Theme.dimens.innerSpacing,
                        end = if (amount.isPositiveOrZero)
                            Theme.dimens.innerSpacing
                        else
                            Theme.dimens.pageSpacing
                    )
                    .align(alignment),
                text = amount.dividendText.resolveComposable(),
                color = badgeColors.contentColor,
                fontWeight = FontWeight.SemiBold,
                style = BadgeSizes.small.textStyle,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
    }
}

@Composable
private fun DividendDivider(
    isFirst: Boolean,
    isLast: Boolean
) {
    // Horizontal padding is applied first, then vertical insets. The first row's top and the last
    // row's bottom use verticalPadding, and every other end uses innerSpacing. For example, with
    // three rows the middle divider is inset by innerSpacing at both ends.
    VerticalDivider(
        modifier = Modifier
            .testTag("Instrument_Details_Dividends_Divider")
            .padding(horizontal = Theme.dimens.dividerHorizontalPadding)
            .padding(
                top = if (isFirst)
                    Theme.dimens.verticalPadding
                else
                    Theme.dimens.innerSpacing,
                bottom = if (isLast)
                    Theme.dimens.verticalPadding
                else
                    Theme.dimens.innerSpacing
            ),
        color = Theme.colors.divider
    )
}
