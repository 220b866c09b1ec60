/*
 * Renders a two-column grid of affiliate offers driven by uiState. Loading shows four placeholder
 * tiles, Success shows one tile per offer, and Error shows centred text. Tapping a tile stores the
 * offer id in remembered local state and asks the caller to show the sheet. The sheet is composed
 * only while that id matches an offer in the current Success list, and it is visible only while
 * showBottomSheet is also true. Its actions report the stored id through onCodeSelected, and
 * dismissing clears the id and reports false.
 */
package app.affiliate.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.affiliate.R
import app.cashback3.CashbackOfferItem
import app.cashback.menu.CashbackCouponAffiliateTile
import app.cashback2.CashbackOfferBottomSheet
import app.theme.Theme
import app.uilibrary.stellatopbar.StellaTopBarBackButton
import app.uilibrary.stellatopbar.StellaTopBar
import stella.StellaScaffold
import stella.content.StellaColumn
import stella.content.StellaLazyVerticalGrid
import ui2.StellaCompatibilityTheme

@Composable
public fun AffiliateOfferScreen(
    uiState: AffiliateOfferUiState,
    showBottomSheet: Boolean = false,
    onBottomSheetVisibilityChanged: (Boolean) -> Unit = {},
    onCodeSelected: (String) -> Unit = {},
    ignoreText: Boolean = false,
    onToolbarNavigateBack: () -> Unit
) {
    // Id of the last tapped offer. It is remembered so it survives recomposition, and it is reset
    // to null only by dismiss.
    val selectedItem = remember { mutableStateOf<String?>(null) }
    val affiliateContentOrNull: AffiliateOfferUiState.Success? =
        uiState as? AffiliateOfferUiState.Success
    val itemList: List<CashbackOfferItem>? = affiliateContentOrNull?.offers
    val selectedCode = selectedItem.value
    // This is null when the state is not Success, when nothing is selected, or when the selected
    // id is no longer among the offers. In any of these cases no sheet is composed at all.
    val cashbackItem = itemList?.find { it.id == selectedCode }
    if (cashbackItem != null) {
        StellaCompatibilityTheme {
            // The sheet is shown only when the caller's flag and the local selection agree. If the
            // caller passes false, the sheet stays composed but hidden, and the selection is kept.
            val isDisplayed = selectedItem.value != null && showBottomSheet
            // The selection is cleared before notifying the caller, so the next recomposition
            // drops the sheet even if the caller ignores the callback.
            val dismiss: () -> Unit = {
                selectedItem.value = null
                onBottomSheetVisibilityChanged(false)
            }
            // The selection is read at click time, and the null check skips a click that lands
            // after dismiss has cleared it. All three sheet actions share this handler, so the
            // caller receives only the code, not which button was pressed.
            val primaryButtonClick = {
                val selectedCode3 = selectedItem.value
                if (selectedCode3 != null) {
                    onCodeSelected(selectedCode3)
                }
            }
            CashbackOfferBottomSheet(
                visible = isDisplayed,
                currentOffer = cashbackItem,
                onBackAction = dismiss,
                onDismiss = dismiss,
                onEshopClick = primaryButtonClick,
                onNotActivatedClick = primaryButtonClick,
                onActivatedClick = primaryButtonClick,
            )
        }
    }
    StellaScaffold(
        topBar = { scrollState ->
            StellaTopBar(
                scrollState,
                { Text(text = stringResource(R.string.affiliate_offer_title)) },
                navigationIcon = {
                    StellaTopBarBackButton(onToolbarNavigateBack)
                }
            )
        },
        content = { paddingValues, scrollState ->
            when (uiState) {
                is AffiliateOfferUiState.Success, is AffiliateOfferUiState.Loading -> {
                    val gridHorizontalArrangement = Arrangement.spacedBy(Theme.dimens.spacing)
                    val gridVerticalArrangement = Arrangement.spacedBy(Theme.dimens.spacing)
                    // Loading and Success share this grid, so placeholders and real tiles get the
                    // same spacing, padding and scroll behaviour.
                    StellaLazyVerticalGrid(
                        innerPadding = paddingValues,
                        stellaScrollState = scrollState,
                        verticalArrangement = gridVerticalArrangement,
                        horizontalArrangement = gridHorizontalArrangement,
                        cells = GridCells.Fixed(2)
                    ) {
                        if (uiState is AffiliateOfferUiState.Success) {
                            items(uiState.offers) { offer ->
                                CashbackCouponAffiliateTile(
                                    onClick = {
                                        selectedItem.value = offer.id
                                        onBottomSheetVisibilityChanged(true)
                                    },
                                    offer = offer
                                )
                            }
                        } else if (uiState is AffiliateOfferUiState.Loading) {
                            // Placeholder items while the offers are loading
                            items(4) {
                                // Placeholders pass no offer and a no-op click, so tapping during
                                // loading never opens a sheet.
                                CashbackCouponAffiliateTile(onClick = {}, offer = null, isHighlighted = true)
                            }
                        }
                    }
                }

                // The error state replaces the grid with a single centred message that offers no
                // retry action.
                AffiliateOfferUiState.Error -> {
                    StellaColumn(
                        innerPadding = paddingValues,
                        scrollState = scrollState,
                        verticalArrangement = Arrangement.Center
                    ) {
                        Text(text = stringResource(R.string.affiliate_offer_error))
                    }
                }
            }
        }
    )
}
