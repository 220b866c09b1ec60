/*
 * Renders the in-shop cashback offer screen from an OfferScreenState and keeps no state of its
 * own. The caller owns both the bottom-sheet visibility and the selected offer, and passes them
 * back in through bottomSheetVisible and uiState. Loading and Error show fixed column content,
 * while Content lists one coupon per offer. Tapping a coupon card raises visibility and reports
 * that offer as selected. The sheet is composed only while a Content state carries
 * currentBottomSheetOfferData, and closing it lowers visibility and clears the selection with
 * null.
 */
package cashback.inshop

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import app.cashback2.CashbackOfferBottomSheet
import stella.content.StellaColumn
import stella.content.StellaLazyColumn
import com.solvevia.banking.api.dralavan.model.CashbackClickSource
import app.cashback.menu.CashbackCoupon
import app.cashback3.CashbackOfferDataItem
import app.cashback3.CashbackOfferItem
import stella.StellaScaffold
import app.uilibrary.stellatopbar.StellaTopBar
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import ui2.StellaCompatibilityTheme

/**
 * onToolbarNavigateBack is the only callback without a default, so every caller must supply the
 * top-bar back action, while onNavigateBack is reached only from the sheet's activated action.
 */
@Composable
fun CashbackInShopOfferScreen(
    uiState: OfferScreenState,
    onOfferClick: (offer: CashbackOfferItem, clickSource: CashbackClickSource) -> Unit = { _, _ -> },
    onOfferSelected: (selectedOffer: CashbackOfferDataItem?) -> Unit = {},
    bottomSheetVisible: Boolean,
    onBottomSheetVisibilityChanged: (visibility: Boolean) -> Unit = {},
    onNavigateBack: () -> Unit = {},
    onToolbarNavigateBack: () -> Unit
) {
    StellaScaffold(
        topBar = { stellaScrollState ->
            StellaTopBar(
                stellaScrollState,
                title = CashbackInShopOfferComposables.topBarContent,
                navigationIcon = { StellaTopBarBackButton(onToolbarNavigateBack) }
            )
        }
    ) { paddingValues, stellaScrollState ->
        when (uiState) {
            is OfferScreenState.Loading -> {
                StellaColumn(
                    paddingValues = paddingValues,
                    scrollState = stellaScrollState,
                    content = CashbackInShopOfferComposables.repeatedItemsContent
                )
            }
            is OfferScreenState.Content -> {
                StellaLazyColumn(
                    paddingValues = paddingValues,
                    scrollState = stellaScrollState
                ) {
                    // Each offer becomes its own lazy item, so index is its position in
                    // uiState.offers, and an empty offer list yields an empty column.
                    uiState.offers.forEachIndexed { index, currentOffer ->
                        item {
                            // A card tap opens the sheet for this offer, while the main button
                            // only reports a click tagged MainButton and leaves the sheet closed.
                            CashbackCoupon(
                                offer = currentOffer.offer,
                                onCardClick = {
                                    onBottomSheetVisibilityChanged(true)
                                    onOfferSelected(currentOffer)
                                },
                                onButtonClick = {
                                    onOfferClick(currentOffer.offer, CashbackClickSource.MainButton)
                                },
                                isLoading = false,
                                isExpired = currentOffer.markedForActivation && currentOffer.offer.activatedAt == null,
                                isActivated = index == uiState.offers.lastIndex
                            )
                        }
                    }
                }
            }
            is OfferScreenState.Error -> {
                // Error differs from Loading by centring its content vertically and by using
                // different fixed content.
                StellaColumn(
                    paddingValues = paddingValues,
                    scrollState = stellaScrollState,
                    verticalArrangement = Arrangement.Center,
                    content = CashbackInShopOfferComposables.columnContent
                )
            }
        }
    }

    (uiState as? OfferScreenState.Content)?.currentBottomSheetOfferData?.let { currentBottomSheetOffer ->
        StellaCompatibilityTheme {
            // Dismiss and back run the same two calls, so the sheet hides and the selection clears
            // either way. A not-activated click reports the offer with source Detail, which tells
            // it apart from a coupon button click.
            CashbackOfferBottomSheet(
                visible = bottomSheetVisible,
                currentOffer = currentBottomSheetOffer.offer,
                onDismiss = {
                    onBottomSheetVisibilityChanged(false)
                    onOfferSelected(null)
                },
                onBackAction = {
                    onBottomSheetVisibilityChanged(false)
                    onOfferSelected(null)
                },
                onNotActivatedClick = {
                    onOfferClick(
                        currentBottomSheetOffer.offer,
                        CashbackClickSource.Detail
                    )
                },
                onActivatedClick = onNavigateBack
            )
        }
    }
}
