/*
 * Renders cashback offers as clickable cards showing an offer image, a brand name and a discount
 * value, laid out in a grid of at most two per row. The list composable creates one tile per offer
 * and maps each tile's click back to its own offer. A single isHighlighted flag reaches every tile
 * unchanged and drives the loading or active state of all three parts.
 */
package app.cashback.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.cashback2.CashbackCouponTitle
import app.cashback2.CashbackValue
import app.cashback3.CashbackOfferItem
import app.text3.resolveComposable
import app.theme.Theme
import stella.content.component.StellaSpacer
import ui.card.Card
import ui.card.CornerMode

/**
 * A null offer still draws the card, passing a null image URL and empty strings for the title and
 * value.
 */
@Composable
fun CashbackCouponAffiliateTile(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    offer: CashbackOfferItem?,
    isHighlighted: Boolean = false,
) {
    Card(
        modifier = modifier,
        onClick = onClick,
        cornerMode = CornerMode.ALL
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = Theme.dimens.tileVerticalPadding),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // isHighlighted is passed as the image's isLoading flag, and the same mapping applies
            // to the title below.
            CashbackCouponImage(
                offer?.mainImageUrl,
                Modifier.size(Theme.dimens.couponImageSize),
                isLoading = isHighlighted
            )
            StellaSpacer(Theme.dimens.titleSpacing)
            CashbackCouponTitle(
                offer?.brandName ?: "",
                isLoading = isHighlighted,
                horizontalArrangement = Arrangement.Center,
            )
            // Here the same flag sets isActive rather than a loading state.
            CashbackValue(
                offer?.discountValue?.resolveComposable() ?: "",
                isActive = isHighlighted,
            )
        }
    }
}


@Composable
fun CashbackCouponAffiliateTileList(
    offers: List<CashbackOfferItem>,
    isVisible: Boolean = true,
    onClick: (CashbackOfferItem) -> Unit,
    isHighlighted: Boolean,
) {
    // When isVisible is false, nothing is emitted, so the grid takes no space at all.
    if (isVisible) {
        FlowRow(
            verticalArrangement = Arrangement.spacedBy(Theme.dimens.gridSpacing),
            horizontalArrangement = Arrangement.spacedBy(Theme.dimens.gridSpacing),
            maxItemsInEachRow = 2
        ) {
            // With two tiles per row, the equal 0.5 weights split each row's width evenly between
            // them, and each click lambda captures its own offer.
            offers.forEach { offer ->
                CashbackCouponAffiliateTile(
                    modifier = Modifier.weight(0.5f),
                    onClick = {
                        onClick(offer)
                    },
                    offer = offer,
                    isHighlighted = isHighlighted,
                )
            }
        }
    }
}
