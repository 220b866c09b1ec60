/*
 * Renders one column of cashback coupons, choosing the active or inactive list by the selected
 * tab, and turns taps into overview actions passed to onAction. A card tap opens the offer's
 * bottom sheet unless details are disabled, while the main button asks to activate the offer.
 */
package app.cashback.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.cashback.CashbackOverviewCouponItems
import com.solvevia.banking.api.dralavan.model.CashbackClickSource
import com.solvevia.banking.products.cashback.overview.ui.CashbackOverviewAction

@Composable
internal fun CashbackCouponList(
    isActiveTab: Boolean,
    items: CashbackOverviewCouponItems,
    isDetailDisabled: Boolean,
    onAction: (CashbackOverviewAction) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxWidth()
    ) {
        val coupons = if (isActiveTab) {
            items.activeCouponItems
        } else {
            items.inactiveCouponItems
        }
        // isExpired below is also true when offer is null, because the safe call then yields null
        // and the null check passes.
        coupons.forEach { coupon ->
            CashbackCoupon(
                offer = coupon.offer,
                onCardClick = {
                    if (!isDetailDisabled) {
                        // Coupons without an offer ignore both taps. isDetailDisabled blocks this
                        // tap and also sets the loading state passed below.
                        coupon.offer?.let {
                            onAction(CashbackOverviewAction.SetOfferBottomSheetData(it.id))
                        }
                    }
                },
                onButtonClick = {
                    coupon.offer?.let {
                        // Button taps are not gated by isDetailDisabled, unlike card taps.
                        onAction(CashbackOverviewAction.ActivateOffer(it, CashbackClickSource.MainButton))
                    }
                },
                isLoading = isDetailDisabled,
                isExpired = coupon.isMarkedForActivation && coupon.offer?.activatedAt == null
            )
        }
    }
}
