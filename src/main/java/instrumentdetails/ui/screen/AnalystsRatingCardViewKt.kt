/*
 * Renders an instrument's analysts-rating card in Jetpack Compose: a header with the analyst-count
 * text, a row of vertical bars with one per investment rating, a divider, and then a target-price
 * block. analystsRatingCardView is the only public function. It hands the whole item to the header
 * and target-price helpers, and only the investmentRatings list to the bar row. Each bar receives
 * its list index, which the two position-based color helpers use to pick the bar's fill and label
 * colors. Every section carries a test tag so UI tests can locate it.
 */
package instrumentdetails.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.sp
import ui.card.Card
import ui.card.CornerMode
import app.text3.resolveComposable
import app.instrumentdetails.InstrumentDetailsAnalystsRatingItem
import app.instrumentdetails.InstrumentDetailsAnalystsRatingItem.InvestmentRating
import resources.R
import app.theme.Theme

@Composable
private fun analystsRatingBar(rowScope: RowScope, item: InvestmentRating, i: Int) {
    // Modifier.weight is only callable inside RowScope, so the row's scope is passed in and
    // entered with run. Giving every bar a weight of 1 splits the row width equally, however many
    // ratings there are.
    val weightModifier = rowScope.run { Modifier.weight(1f) }
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = weightModifier
    ) {
        // The fixed track height in dp; each bar's height is this value scaled by its
        // relativePercentage.
        val barMaxHeight = 120
        Box(modifier = Modifier.height(barMaxHeight.dp)) {
            // Worked example: a value of 0.5 gives 120.dp * 0.5 = 60.dp, while 0.02 gives 2.4.dp,
            // which the max call raises to 4.dp.
            val relativePercentage = item.relativePercentage
            // The bar grows with the rating's share but never gets lower than 4.dp.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .clip(RoundedCornerShape(Theme.dimens.cornerRadius))
                    .fillMaxWidth()
                    .height(max(4.dp, barMaxHeight.dp * relativePercentage.toFloat()))
                    .background(color = badgeColorForPosition(i))
            )
            // Declared after the bar inside the same Box, so the title is drawn on top of the
            // bar's bottom-left corner. Its color uses the same index as the bar fill, which keeps
            // the text and background from the same level.
            Text(
                text = item.title.resolveComposable(),
                color = textColorForPosition(i),
                style = Theme.typography.caption,
                modifier = Modifier
                    .padding(bottom = Theme.dimens.spacingExtraSmall, start = Theme.dimens.spacingSmall)
                    .align(Alignment.BottomStart)
            )
        }
        // This sits outside the fixed-height Box, so every percentage label lines up at the same
        // vertical position whatever each bar's height is.
        Text(
            text = item.percentage.resolveComposable(),
            modifier = Modifier.padding(top = Theme.dimens.spacingSmall),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = Theme.colors.textPrimary,
                fontSize = 10.sp,
                fontWeight = FontWeight.ExtraLight
            )
        )
    }
}

@Composable
private fun analystsRatingBars(list: List<InvestmentRating>) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = Theme.dimens.spacingMedium,
                vertical = Theme.dimens.spacingMedium
            )
            .testTag("analysts_rating_bars"),
        horizontalArrangement = Arrangement.spacedBy(Theme.dimens.spacingSmall)
    ) {
        // Colors follow the position in the list, not the rating's content, so the list order
        // decides which colors each rating gets. An empty list renders an empty row.
        list.forEachIndexed { index, it ->
            analystsRatingBar(this, it, index)
        }
    }
}

@Composable
private fun analystsRatingHeader(item: InstrumentDetailsAnalystsRatingItem) {
    Text(
        modifier = Modifier
            .padding(top = Theme.dimens.spacingSmall)
            .padding(
                horizontal = Theme.dimens.spacingMedium
            )
            .testTag("analysts_rating_header"),
        text = item.numberOfAnalystsText.resolveComposable(),
        style = Theme.typography.body,
        color = Theme.colors.textPrimary
    )
}

@Composable
private fun analystsRatingTargetPrice(item: InstrumentDetailsAnalystsRatingItem) {
    Text(
        text = stringResource(R.string.analysts_rating_target_price_title),
        style = Theme.typography.body,
        color = Theme.colors.textPrimary,
        modifier = Modifier
            .padding(top = Theme.dimens.spacingMedium)
            .padding(
                horizontal = Theme.dimens.spacingLarge
            )
            .testTag("analysts_target_price_label")
    )
    // Builds a single string with two spans: the target price in the emphasis color, then " | "
    // followed by the increase percentage in the trend color.
    val targetPriceText = buildAnnotatedString {
        withStyle(SpanStyle(color = Theme.colors.textEmphasis)) {
            append(item.targetPrice.resolveComposable())
        }
        val positive = item.targetIncreasePercentageIsPositive
        // A nullable flag gives three cases: true is up, false is down, and null falls back to the
        // neutral trend color.
        val color = when (positive) {
            true -> Theme.colors.trendUp
            false -> Theme.colors.trendDown
            null -> Theme.colors.trendNeutral
        }
        withStyle(SpanStyle(color = color)) {
            append(" | ${item.targetIncreasePercentage.resolveComposable()}")
        }
    }
    // Both spans set their own color, so the textPrimary passed here is overridden for all of the
    // visible text.
    Text(
        text = targetPriceText,
        color = Theme.colors.textPrimary,
        style = Theme.typography.title,
        modifier = Modifier
            .padding(
                top = Theme.dimens.spacingTiny,
                start = Theme.dimens.spacingMedium,
                end = Theme.dimens.spacingMedium,
                bottom = Theme.dimens.spacingLarge
            )
            .testTag("analysts_target_price")
    )
}

@Composable
fun analystsRatingCardView(analystsRatingItem: InstrumentDetailsAnalystsRatingItem) {
    Card(
        modifier = Modifier
            .testTag("analysts_rating_card")
            .padding(
                horizontal = Theme.dimens.spacingMedium
            ),
        cornerMode = CornerMode.ALL
    ) {
        // The order here is the on-screen order from top to bottom: header, bars, divider, target
        // price.
        Column {
            analystsRatingHeader(analystsRatingItem)
            analystsRatingBars(analystsRatingItem.investmentRatings)
            Divider(
                modifier = Modifier.testTag("analysts_divider"),
                color = Theme.colors.divider
            )
            analystsRatingTargetPrice(analystsRatingItem)
        }
    }
}

// Positions beyond the list wrap around.
@Composable
private fun badgeColorForPosition(i: Int): Color {
    // Five entries: positions 0 and 1 map to high, 2 to medium, and 3 and 4 to low. Index 5 gives
    // 5 % 5 = 0 and so restarts at high.
    val colors = listOf(
        Theme.colors.badgeHighBackground,
        Theme.colors.badgeHighBackground,
        Theme.colors.badgeMediumBackground,
        Theme.colors.badgeLowBackground,
        Theme.colors.badgeLowBackground
    )
    return colors[i % colors.size]
}

// Positions beyond the list wrap around.
@Composable
private fun textColorForPosition(i: Int): Color {
    // Mirrors the badge list entry for entry, so the label text at a given index always uses the
    // same level as that bar's background.
    val colors = listOf(
        Theme.colors.badgeHighText,
        Theme.colors.badgeHighText,
        Theme.colors.badgeMediumText,
        Theme.colors.badgeLowText,
        Theme.colors.badgeLowText
    )
    return colors[i % colors.size]
}
