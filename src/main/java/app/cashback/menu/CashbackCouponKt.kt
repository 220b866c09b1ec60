/*
 * Renders a fixed-height cashback offer card shaped like a coupon, split by a dashed vertical line
 * into a left side with the offer image and value and a right side with brand title, conditions,
 * validity pill and an action button. The public CashbackCoupon passes a nullable offer down to
 * each private piece, and each piece substitutes an empty string for missing fields. One isLoading
 * flag flows to every part, which then draws shimmer placeholders instead of content and hides the
 * button. CashbackCouponImage keeps its own remembered state to keep shimmering until the image
 * request ends.
 */
package app.cashback.menu

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.banking.support.formatDayMonth
import app.cashback2.CashbackCouponTitle
import app.cashback2.CashbackValue
import app.cashback2.CouponShape
import app.cashback3.CashbackOfferItem
import app.text3.resolveComposable
import app.theme.Theme
import app.ui.util.conditional
import button.Button
import button.ButtonColors
import button.ButtonTypes
import coil3.compose.AsyncImage
import app.util.CodeConstants
import app.util.DrawableConstants
import ui.card.Card as Card2
import app.pill.Pill
import app.pill.PillSizes
import shimmer.shimmerAnimation

@Composable
fun CashbackCoupon(
    modifier: Modifier = Modifier,
    offer: CashbackOfferItem? = null,
    onCardClick: (() -> Unit)? = null,
    onButtonClick: (() -> Unit)? = null,
    isLoading: Boolean = false,
    isExpired: Boolean = false,
    isActivated: Boolean = false,
) {
    Card2(
        modifier = modifier
            .padding(bottom = Theme.dimens.spacingXs.takeUnless { isActivated } ?: Theme.dimens.spacingXl)
            .height(160.dp)
            .fillMaxWidth()
            .border(Theme.dimens.verticalLineOffset, Theme.colors.divider, CouponShape()),
        onClick = onCardClick,
        shape = CouponShape(),
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // A null offer or null discountValue leaves the value text empty, which the loading
            // shimmer covers while isLoading is true.
            CashbackCouponContentLeft(isLoading, offer?.mainImageUrl, offer?.discountValue?.resolveComposable() ?: "")
            VerticalDashedLine()
            CashbackCouponContentRight(offer, onButtonClick, isLoading, isExpired)
        }
    }
}

@Composable
private fun CashbackCouponButton(
    isLoading: Boolean,
    isExpired: Boolean,
    isActivated: Boolean,
    onClick: (() -> Unit)?,
) {
    // The first flag keeps the button enabled even when the second is true; only second-true with
    // first-false disables it.
    Button(
        modifier = Modifier.fillMaxWidth(),
        enabled = isLoading || !isExpired,
        onClick = onClick ?: {},
        color = when {
            // The first flag wins over the second in every when, so colour, label and trailing
            // icon all follow it whenever it is true.
            isLoading -> ButtonColors.primary
            isExpired -> ButtonColors.secondary
            else -> ButtonColors.primary
        },
        text = when {
            isLoading -> stringResource(CodeConstants.shopButtonLabel)
            isExpired -> stringResource(CodeConstants.activatedLabel)
            else -> stringResource(CodeConstants.activateLabel)
        },
        loading = isActivated,
        buttonType = ButtonTypes.medium,
        leadingIcon = if (isExpired && !isLoading) DrawableConstants.iconActivated else null,
        trailingIcon = if (isLoading) DrawableConstants.iconShopLink else null,
    )
}

@Composable
private fun CashbackCouponContentLeft(
    isLoading: Boolean,
    imageUrl: String?,
    value: String,
) {
    Column(
        modifier = Modifier.fillMaxHeight(),
        verticalArrangement = Arrangement.spacedBy(Theme.dimens.spacingM, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 60dp size is applied after the image's own padding and clip, so the clip shape is
        // applied before this size is.
        CashbackCouponImage(imageUrl, Modifier.size(60.dp), isLoading,)
        CashbackValue(value, isLoading)
    }
}

@Composable
private fun CashbackCouponContentRight(
    offer: CashbackOfferItem? = null,
    onButtonClick: (() -> Unit)? = null,
    isLoading: Boolean = false,
    isExpired: Boolean = false,
) {
    Column(
        modifier = Modifier.padding(horizontal = Theme.dimens.spacingL, vertical = Theme.dimens.spacingXs),
    ) {
        CashbackCouponTitle(offer?.brandName ?: "",
            isLoading = isLoading,
            showBadge = offer?.isNew == true,)
        CashbackCouponSubtitle(offer?.conditions ?: "", isLoading)
        CashbackCouponValidity(
            stringResource(
                if ((offer?.remainingDays ?: Int.MAX_VALUE) <= 7) CodeConstants.validDaysLeft
                else CodeConstants.validUntil,
                (if ((offer?.remainingDays ?: Int.MAX_VALUE) <= 7) offer?.remainingDays else offer?.dateTo?.formatDayMonth()) ?: ""
            ),
            isLoading,
        )
        // The button is omitted while loading or without an offer, since its flags are read from
        // non-null offer fields.
        if (!isLoading && offer != null)
            // Arguments bind by position: showEshopButton fills the first flag, the activated
            // check the second, and isExpired the third, which drives the spinner.
            CashbackCouponButton(offer.showEshopButton, offer.activatedAt != null, isExpired, onButtonClick)
    }
}

@Composable
private fun CashbackCouponSubtitle(
                 subtitle: String?,
                 isLoading: Boolean
) {
    if (isLoading) {
        // The placeholder is a fixed-size rounded bar with the same bottom padding as the text,
        // keeping the column height similar between states.
        Spacer(modifier = Modifier
            .padding(bottom = Theme.dimens.spacingM)
            .size(Theme.dimens.shimmerWidthLarge, Theme.dimens.shimmerHeight)
            .clip(RoundedCornerShape(Theme.dimens.radiusSmall))
            .shimmerAnimation())
    } else {
        Text(
            text = subtitle ?: "",
            modifier = Modifier
                .padding(bottom = Theme.dimens.spacingM)
                .conditional(isLoading) {
                    shimmerAnimation()
                },
            color = Theme.colors.textSecondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = Theme.typography.subtitle,
        )
    }
}

@Composable
private fun CashbackCouponValidity(
    validity: String?,
    isLoading: Boolean
) {
    if (isLoading) {
        Spacer(modifier = Modifier
            .padding(bottom = Theme.dimens.spacingS)
            .size(Theme.dimens.shimmerWidthMedium, Theme.dimens.shimmerHeight)
            .clip(RoundedCornerShape(Theme.dimens.radiusSmall))
            .shimmerAnimation())
    } else {
        Pill(
            text = validity ?: "",
            modifier = Modifier
                .padding(bottom = Theme.dimens.spacingS)
                .conditional(isLoading) {
                    shimmerAnimation()
                },
            sizes = PillSizes.small,
            selected = false,
            overflow = TextOverflow.StartEllipsis,
        )
    }
}

@Composable
private fun VerticalDashedLine() {
    val lineColor = Theme.colors.divider
    val verticalLineOffset = Theme.dimens.verticalLineOffset
    Canvas(
        modifier = Modifier
            .padding(vertical = verticalLineOffset.plus(0.75.dp))
            .fillMaxHeight()
    ) {
        val dashPathEffect = PathEffect.dashPathEffect(
            intervals = floatArrayOf(8.dp.toPx(), 4.dp.toPx()),
            phase = 0f
        )
        drawLine(
            color = lineColor,
            start = Offset(x = size.width / 2, y = 0f),
            end = Offset(x = size.width / 2, y = size.height),
            pathEffect = dashPathEffect,
            strokeWidth = 1.25.dp.toPx(),
            cap = StrokeCap.Round
        )
    }
}

@Composable
fun CashbackCouponImage(
    imageUrl: String? = null,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false
) {
    // stays true until the image has either loaded or failed
    val visible = remember { mutableStateOf(true) }

    // Coil requests imageUrl asynchronously; both success and error clear visible, so a failed
    // image shows the plain background instead of shimmering forever.
    AsyncImage(
        model = imageUrl,
        contentDescription = null,
        modifier = Modifier
            .padding(horizontal = Theme.dimens.spacingL)
            .clip(RoundedCornerShape(Theme.dimens.radiusMedium))
            .then(modifier)
            .conditional(!visible.value && !isLoading) {
                background(Theme.colors.imageBackground)
            }
            .conditional(visible.value || isLoading) {
                shimmerAnimation()
            },
        onSuccess = {
            visible.value = false
        },
        onError = {
            visible.value = false
        },
        contentScale = ContentScale.Crop,
    )
}
