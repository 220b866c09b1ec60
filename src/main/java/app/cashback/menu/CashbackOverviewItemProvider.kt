/*
 * Maps each overview list item to the composable that draws it, turning gestures into
 * CashbackOverviewAction values passed to onAction. Two flags shape the result: limitInteractions
 * withholds segment clicks and section-header actions and is forwarded to the coupon and affiliate
 * lists. isErrorState hides the affiliate list and its header and removes the coupon header's
 * action. showOnlyActive is only forwarded, to the segmented control and the coupon list. The
 * header card's click is gated by neither flag.
 */
package app.cashback.menu

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.cashback.CashbackAffiliateSectionHeaderItem
import app.cashback.CashbackCouponSectionHeaderItem
import app.cashback.CashbackItem
import app.cashback.CashbackOverviewActiveEmptyItem
import app.cashback.CashbackOverviewAffiliateListItem
import app.cashback.CashbackOverviewCouponItems
import app.cashback.CashbackOverviewHeaderItem
import app.cashback.CashbackOverviewInShopEmptyItem
import app.cashback.CashbackOverviewLoadingErrorItem
import app.cashback.CashbackOverviewSegmentedControlItem
import app.cashback2.CashbackSectionHeader
import app.theme.Theme
import cashbackresources.HeaderImages
import cashbackresources.IllustrationSize
import com.solvevia.banking.products.cashback.overview.ui.CashbackOverviewAction
import stella.content.component.StellaIllustration

internal object CashbackOverviewItemProvider {

    @Composable
    fun Provider(
        item: CashbackItem,
        onAction: (CashbackOverviewAction) -> Unit,
        isErrorState: Boolean,
        limitInteractions: Boolean,
        showOnlyActive: Boolean = false,
    ) {
        // Local wrapper that gives the segmented control a plain callback which drops taps while
        // limitInteractions is true, so with limitInteractions = true a segment tap never reaches
        // onAction.
        fun onSegmentClick(action: CashbackOverviewAction) {
            if (limitInteractions.not()) {
                onAction(action)
            }
        }

        // The header card always sends ShowCashbackHistory, even while interactions are limited or
        // the overview is in error.
        when (item) {
            is CashbackOverviewHeaderItem ->
                CashbackOverviewHeader(item) { onAction(CashbackOverviewAction.ShowCashbackHistory) }

            is CashbackOverviewSegmentedControlItem ->
                CashbackSegmentedControl(item, ::onSegmentClick, showOnlyActive)

            // Matched by equality rather than with is, so this item is a single instance; its
            // illustration is drawn with no title.
            CashbackOverviewLoadingErrorItem ->
                StellaIllustration(
                    modifier = Modifier.padding(bottom = Theme.dimens.illustrationSpacing())
                        .size(IllustrationSize.loadingErrorWidth, IllustrationSize.loadingErrorHeight),
                    icon = HeaderImages.loadingError,
                    title = null,
                )

            is CashbackOverviewInShopEmptyItem -> CashbackOverviewNoNewOffer()

            is CashbackOverviewActiveEmptyItem -> CashbackOverviewNoActiveOffer()

            is CashbackOverviewCouponItems -> {
                // Gets limitInteractions and the raw onAction, so any gating of coupon taps is up
                // to CashbackCouponList, not this dispatcher.
                CashbackCouponList(showOnlyActive, item, limitInteractions, onAction)
            }

            // Hidden while the overview is in an error state
            is CashbackOverviewAffiliateListItem ->
                if (isErrorState.not()) {
                    // A tapped offer is reduced to its id for SetOfferBottomSheetData;
                    // limitInteractions is passed along for the list itself to apply.
                    CashbackCouponAffiliateTileList(
                        item.offers,
                        item.isVisible,
                        { offer -> onAction(CashbackOverviewAction.SetOfferBottomSheetData(offer.id)) },
                        limitInteractions
                    )
                }

            is CashbackCouponSectionHeaderItem ->
                CashbackSectionHeader(
                    item.title,
                    item.actionTitle,
                    if (limitInteractions.not() && isErrorState.not()) {
                        { onAction(CashbackOverviewAction.ShowAllInShopOffers) }
                    } else {
                        // The header gets no callback when interactions are limited or the
                        // overview is in error; with isErrorState = true the title still shows,
                        // but without its action.
                        null
                    }
                )

            // Hidden while the overview is in an error state
            is CashbackAffiliateSectionHeaderItem ->
                if (isErrorState.not()) {
                    CashbackSectionHeader(
                        item.title,
                        item.actionTitle,
                        if (limitInteractions.not()) {
                            { onAction(CashbackOverviewAction.ShowAllAffiliateOffers) }
                        } else {
                            // Only limitInteractions needs checking here, because this branch is
                            // reached only when isErrorState is false.
                            null
                        }
                    )
                }
        }
    }
}
