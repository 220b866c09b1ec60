/*
 * Renders a coupon's title row: while isLoading is true only a fixed-size rounded shimmer
 * placeholder is shown; otherwise a single-line, ellipsized title is shown, followed by a small
 * informative badge when showBadge is true. The caller's horizontalArrangement both positions the
 * row's children and chooses which padding the title gets. showBadge also changes how the title is
 * measured.
 */
package app.cashback2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.theme.Theme
import app.ui.util.conditional
import badge.Badge
import badge.BadgeColors
import badge.BadgeSizes
import app.util.CodeConstants
import shimmer2.shimmerAnimation

@Composable
fun CashbackCouponTitle(
    title: String,
    isLoading: Boolean,
    showBadge: Boolean = false,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start
) {
    Row(
            modifier = Modifier.padding(bottom = Theme.dimens.couponTitleBottomPadding),
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = Alignment.Top,
    ) {
        // The placeholder replaces both the title and the badge, so showBadge has no effect while
        // loading.
        if (isLoading) {
            Spacer(
                    modifier =
                            Modifier.size(
                                            width = Theme.dimens.couponTitlePlaceholderWidth,
                                            height = Theme.dimens.couponTitlePlaceholderHeight
                                    )
                                    .clip(RoundedCornerShape(Theme.dimens.couponTitlePlaceholderCornerRadius))
                                    .shimmerAnimation()
            )
        } else {
            // Only Arrangement.Start and Arrangement.End add padding, so any other arrangement,
            // such as Center, leaves the title without horizontal padding. When the badge is
            // shown, weight(1f) gives the title only the width left after the badge is measured. A
            // long title then ends in an ellipsis instead of pushing the badge out of the row.
            Text(
                    text = title,
                    modifier =
                            Modifier
                                    .align(Alignment.CenterVertically)
                                    .conditional(
                                            horizontalArrangement ==
                                                    Arrangement.Start
                                    ) {
                                        padding(end = Theme.dimens.couponTitleEndPadding)
                                    }
                                    .conditional(
                                            horizontalArrangement ==
                                                    Arrangement.End
                                    ) {
                                        padding(horizontal = Theme.dimens.couponHorizontalPadding)
                                    }
                                    .conditional(showBadge) {
                                        weight(1f)
                                    },
                    color = Theme.colors.couponTitleText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = Theme.typography.couponTitle
            )

            if (showBadge) {
                CashbackCouponBadge()
            }
        }
    }
}

@Composable
private fun CashbackCouponBadge() {
    // The label comes from a string resource, and the colors and sizes are fixed, so every coupon
    // badge looks the same.
    val text = stringResource(CodeConstants.couponBadgeText)
    val colors = BadgeColors.informative
    val sizes = BadgeSizes.small

    Badge(
            modifier = Modifier.padding(horizontal = Theme.dimens.couponHorizontalPadding),
            text = text,
            colors = colors,
            sizes = sizes
    )
}
