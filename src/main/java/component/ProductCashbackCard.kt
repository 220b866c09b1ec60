package component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import badge.Badge
import badge.BadgeColors
import badge.BadgeSizes
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.solvevia.banking.uilibrary.compose.util.conditional
import app.cashback2.CashbackHeaderAmount
import app.cashback2.CashbackHeader
import overview.R as OverviewR
import resources.R
import app.theme.Theme

/**
 * Fixed height of the card image; it is smaller than the 240dp card, so the image sits near the
 * top and the bottom content panel can draw over its lower part.
 */
private val ImageHeight = 180.dp
/**
 * In this file it is used only as the alpha of the checked panel's highlight background, not as a
 * scale; internal visibility lets other code in the module read it too.
 */
internal val ScaleFactor = 0.92f
/**
 * Panel height used when isChecked is false; it is taller than ExpandedHeight, and neither height
 * depends on isExpanded.
 */
private val CollapsedHeight = 120.dp
private val ExpandedHeight = 96.dp
/**
 * Used as both the card height and the animation height, so the looping animation fills the whole
 * card behind the other layers.
 */
private val AnimationSize = 240.dp

@Composable
fun ProductCashbackCard(
    modifier: Modifier = Modifier,
    cardName: String?,
    isExpanded: Boolean,
    isChecked: Boolean,
    isBonusEligible: Boolean,
    onClick: () -> Unit
) {
    // Children draw in order, so later layers sit on top: animation first, then image, optional
    // badge, and the text panel last. Clipping comes before background and clickable so both the
    // fill and the click ripple follow the rounded corners.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(Theme.dimens.cornerRadius))
            .background(Theme.colors.cardBackground)
            .height(AnimationSize)
            .fillMaxWidth()
            .clickable(onClick = { onClick() }),
    ) {

        ProductCashbackCardAnimation()

        ProductCashbackCardImage()

        // isExpanded affects only this badge; it shows only when the card is also checked.
        if (isExpanded && isChecked) {
            ProductCashbackBadge()
        }

        ProductCashbackCardContent(
            isChecked = isChecked,
            isBonusEligible = isBonusEligible,
            cardName = cardName
        )
    }
}

@Composable
private fun BoxScope.ProductCashbackBadge() {
    // Aligned to the top end of the parent Box through the BoxScope receiver, with separate
    // horizontal and vertical padding.
    Badge(
        text = stringResource(R.string.cashback_badge),
        colors = BadgeColors.informative,
        sizes = BadgeSizes.small,
        modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(horizontal = Theme.dimens.contentPadding, vertical = Theme.dimens.badgePadding)
    )
}

@Composable
private fun ProductCashbackCardAnimation() {
    // The composition stays null until the raw resource has loaded, so nothing animates on the
    // first frames.
    val composition by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(OverviewR.raw.cashback_animation))
    // IterateForever restarts the progress from 0 after each pass, so the animation loops for as
    // long as this composable is shown.
    val progress by animateLottieCompositionAsState(composition, iterations = LottieConstants.IterateForever)
    // Progress is passed as a lambda, so its frequent changes are read when the animation draws
    // rather than where this function is composed.
    LottieAnimation(
        composition = composition,
        { progress },
        modifier = Modifier
            .fillMaxWidth()
            .height(AnimationSize),
        contentScale = ContentScale.Crop,
    )
}

@Composable
private fun BoxScope.ProductCashbackCardContent(
    isChecked: Boolean,
    isBonusEligible: Boolean,
    cardName: String?
) {

    // The panel is pinned to the bottom of the card. The two conditional calls use opposite
    // conditions, so checked gets a translucent highlight fill and unchecked gets a two-colour
    // linear gradient. For example, isChecked = true gives a 96dp panel, and false gives 120dp.
    Column(
        modifier = Modifier
            .align(Alignment.BottomStart)
            .fillMaxWidth()
            .conditional(isChecked) {
                background(Theme.colors.highlight.copy(alpha = ScaleFactor))
            }
            .conditional(!isChecked) {
                background(Brush.linearGradient(listOf(Theme.colors.gradientStart, Theme.colors.gradientEnd)))
            }
            .padding(horizontal = Theme.dimens.imageSpacing)
            .height(if (isChecked) ExpandedHeight else CollapsedHeight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // isChecked takes priority over isBonusEligible: for example, isChecked = false with
        // isBonusEligible = true selects the eligible title, and isChecked = true ignores
        // eligibility.
        val brandName = if (isChecked)
            stringResource(R.string.cashback_title_active)
        else if (isBonusEligible)
            stringResource(R.string.cashback_title_eligible)
        else
            stringResource(R.string.cashback_title_inactive)

        val bottomPadding = if (isChecked)
            Theme.dimens.titleSpacing
        else
            Theme.dimens.contentPadding

        CashbackHeader(
            text = brandName,
            modifier = Modifier.padding(bottom = bottomPadding),
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // In the checked state, cardName is shown as the amount text; when it is null, the
            // literal "-,--" is shown instead.
            if (isChecked) {
                // Placeholder while no amount is available
                CashbackHeaderAmount(amount = cardName ?: "-,--")
                Icon(
                    painter = painterResource(R.drawable.ic_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .size(Theme.dimens.iconSize)
                        .align(Alignment.CenterVertically),
                    tint = Theme.colors.textPrimary
                )
            } else {
                // Unchecked cards show an action line whose wording depends only on
                // isBonusEligible.
                val chargedAt = if (isBonusEligible)
                    stringResource(R.string.cashback_action_eligible)
                else
                    stringResource(R.string.cashback_action_inactive)

                // weight(1f) gives the text all the width the icon does not need, so long text
                // wraps instead of pushing the arrow out of the row.
                Text(
                    text = chargedAt,
                    color = Theme.colors.textPrimary,
                    modifier = Modifier.weight(1f),
                    style = Theme.typography.body
                )
                Icon(
                    painter = painterResource(R.drawable.ic_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = Theme.dimens.contentPadding)
                        .size(Theme.dimens.iconSize),
                    tint = Theme.colors.textPrimary
                )
            }
        }
    }
}

@Composable
private fun BoxScope.ProductCashbackCardImage() {
    // ContentScale.Fit keeps the image's aspect ratio inside the fixed 180dp height, centred
    // horizontally below the top spacing.
    Image(
        painter = painterResource(OverviewR.drawable.cashback_card_image),
        contentDescription = null,
        modifier = Modifier
            .align(Alignment.TopCenter)
            .padding(top = Theme.dimens.imageSpacing)
            .height(ImageHeight),
        contentScale = ContentScale.Fit,
    )
}
