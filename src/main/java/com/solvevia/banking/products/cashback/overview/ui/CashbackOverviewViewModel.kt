/*
 * Builds the cashback overview screen state by combining the repository's offers flow, its
 * cashback history flow and a local filter state into one ordered list of display items. Any
 * emission from the three inputs reruns the combine lambda. That lambda splits offers into
 * in-shop, active and affiliate groups, then decides which header, empty, error and list items
 * appear. The result is held by stateIn on viewModelScope, starting from
 * CashbackOverviewUiState.initialState(). Actions only update filterState or launch repository
 * calls, so the screen changes once one of the combined flows emits again.
 */
package com.solvevia.banking.products.cashback.overview.ui

import androidx.lifecycle.viewModelScope
import app.base.DisposableViewModel
import app.banking.support.AppConstants
import app.banking.support.formatNumber as formatAmount
import app.broker.format.AmountFormatter
import app.cashback.CashbackAffiliateSectionHeaderItem
import app.cashback.CashbackCouponSectionHeaderItem
import app.cashback.CashbackOverviewActiveEmptyItem
import app.cashback.CashbackOverviewAffiliateListItem
import app.cashback.CashbackOverviewCouponItems
import app.cashback.CashbackOverviewHeaderItem
import app.cashback.CashbackOverviewInShopEmptyItem
import app.cashback.CashbackOverviewLoadingErrorItem
import app.cashback.CashbackOverviewOfferItem
import app.cashback.CashbackOverviewSegmentedControlItem
import app.cashback.data.CashbackRepository
import app.cashback.state.CashbackOverviewUpdateState
import app.cashback3.CashbackOfferItem
import app.cashback3.toCashbackOfferItem
import app.cashback3.toDataItem
import app.text3.Text
import com.solvevia.banking.api.broker.model.shared.Units
import com.solvevia.banking.api.dralavan.model.CashbackClickSource
import com.solvevia.banking.api.dralavan.model.CashbackOfferClass
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import offers.Resource
import resources.R

internal class CashbackOverviewViewModel(
    private val cashbackRepository: CashbackRepository,
    private val amountFormatter: AmountFormatter
) : DisposableViewModel() {

    /**
     * Passes cashbackRepository.events through unchanged; despite the name, it carries the
     * repository's events, not the offer list used by uiState.
     */
    val offers = cashbackRepository.events

    /**
     * Holds only screen-local choices: the show-only-active toggle, menu visibility and the bottom
     * sheet offer id; as a combine input, every update here rebuilds uiState.
     */
    private val filterState = MutableStateFlow(CashbackOverviewUpdateState())

    val uiState = combine(
        cashbackRepository.cashbackOffersFlow(),
        cashbackRepository.cashbackHistoryFlow(),
        filterState
    ) { offersState, cashbackHistoryState, overviewState ->
        val isLoading = offersState is Resource.ResourceLoading || cashbackHistoryState is Resource.ResourceLoading
        // Only the offers source drives isError; a history error just blanks the header amount
        // further down.
        val isError = offersState is Resource.ResourceError
        val cashbackHistoryError = cashbackHistoryState is Resource.ResourceError

        // While loading or on error the data is empty, so every group derived from it is empty
        // too.
        val data = if (offersState is Resource.ResourceSuccess) offersState.data else emptyList()

        // The total is read only from a successful history result and otherwise stays null, which
        // later hides the header amount.
        val toPayTotal = if (cashbackHistoryState is Resource.ResourceSuccess) cashbackHistoryState.data.toPayTotal.value else null
        val toPayTotalFormatted = toPayTotal?.formatAmount(Units.CURRENCY)
        val showOnlyActive = overviewState.showOnlyActive
        val menuItemsVisible = overviewState.menuItemsVisible

        val simpleCoupons = data
            .filter { it.offer.offerClass == CashbackOfferClass.CASHBACK_SIMPLE }

        // Three placeholder items with a null offer stand in while loading; the take(3) below
        // keeps exactly those.
        val inShopCoupons = if (isLoading) {
            List(3) { CashbackOverviewOfferItem(null) }
        } else {
            // In-shop means not yet activated or marked for activation, while activeCoupons needs
            // activated and unmarked, so the two lists share no offer.
            simpleCoupons
                .filter { it.offer.activatedAt == null || it.markedForActivation }
                .map { CashbackOverviewOfferItem(it.offer.toCashbackOfferItem(amountFormatter), isMarkedForActivation = it.markedForActivation) }
        }

        val activeCoupons = simpleCoupons
            .filter { it.offer.activatedAt != null && !it.markedForActivation }
            .map { CashbackOverviewOfferItem(it.offer.toCashbackOfferItem(amountFormatter)) }

        val affiliates = data
            .filter { it.offer.offerClass == CashbackOfferClass.CASHBACK_AFFILIATE }
            .map { it.offer.toCashbackOfferItem(amountFormatter) }

        // With 0 or 4 marked the cap is 5, and with 5 or 7 marked it is 10; it limits the inactive
        // coupons listed once loading ends.
        val inShopMarked = inShopCoupons.count { it.isMarkedForActivation }
        // Rounds up to the next multiple of five above the marked count
        val inShopSize = (inShopMarked / 5 + 1) * 5

        // The id is matched against the current data on every rebuild; an unknown id, or empty
        // data while loading, gives a null sheet offer.
        val currentBottomSheetOffer = overviewState.currentBottomSheetOfferId?.let { id ->
            data.firstOrNull { it.offer.id == id }?.toDataItem(amountFormatter)
        }

        // listOfNotNull drops the items whose takeIf or takeUnless returned null, so the order of
        // arguments is the display order.
        val items = listOfNotNull(
            CashbackOverviewHeaderItem(
                amount = if (isLoading || isError || cashbackHistoryError || toPayTotalFormatted == null) {
                    null
                } else {
                    Text.Value(toPayTotalFormatted)
                }
            ),
            CashbackOverviewSegmentedControlItem(
                active = Text.Res(
                    R.string.cashback2_segmentControlTitleActive,
                    *arrayOf<Any>(
                        if (isLoading || isError) {
                            ""
                        } else {
                            // During loading or an offers error both segment titles get an empty
                            // argument; otherwise "available" adds in-shop and affiliate counts,
                            // so 4 in-shop and 8 affiliates show 12 although at most 6 affiliates
                            // are listed.
                            activeCoupons.size.toString()
                        }
                    )
                ),
                available = Text.Res(
                    R.string.cashback2_segmentControlTitleAvailable,
                    *arrayOf<Any>(
                        if (isLoading || isError) {
                            ""
                        } else {
                            (inShopCoupons.size + affiliates.size).toString()
                        }
                    )
                )
            ),
            CashbackOverviewLoadingErrorItem.takeIf { isError },
            CashbackCouponSectionHeaderItem(
                title = when {
                    // Only active and none -> No title
                    showOnlyActive && activeCoupons.isEmpty() -> Text.empty()
                    else -> Text.Res(R.string.cashback2_couponSectionTitle)
                },
                actionTitle = when {
                    // In-Shop not empty -> Show more
                    inShopCoupons.isNotEmpty() -> Text.Res(R.string.cashback2_showMoreText)
                    // In-Shop empty -> No {show more} title
                    else -> Text.empty()
                }
            ).takeUnless { isError || (showOnlyActive && activeCoupons.isEmpty()) },
            CashbackOverviewInShopEmptyItem.takeIf { !(isLoading || isError) && inShopCoupons.isEmpty() && !showOnlyActive },
            CashbackOverviewActiveEmptyItem.takeIf { !(isLoading || isError) && activeCoupons.isEmpty() && showOnlyActive },
            CashbackOverviewCouponItems(
                inactiveCouponItems = inShopCoupons.take(if (isLoading) 3 else inShopSize),
                activeCouponItems = activeCoupons
            ).takeUnless { isError },
            CashbackAffiliateSectionHeaderItem(
                actionTitle = if (affiliates.size > 6) {
                    // Matches the take(6) below: with 7 affiliates, 6 are listed and the show-more
                    // action appears; with exactly 6, no action.
                    Text.Res(R.string.cashback2_showMoreText)
                } else {
                    Text.empty()
                },
                title = Text.Res(
                    R.string.cashback2_affiliateSectionTitle
                )
            ).takeUnless { affiliates.isEmpty() || isLoading || isError },
            CashbackOverviewAffiliateListItem(
                offers = affiliates.take(6)
            ).takeUnless { isLoading || isError }
        )

        // loadingItems is true while either source is loading, even when the other has already
        // finished.
        CashbackOverviewUiState(
            currentBottomSheetOffer = currentBottomSheetOffer,
            loadingItems = isLoading,
            items = items,
            menuItemsVisible = menuItemsVisible,
            showOnlyActive = showOnlyActive
        )
    }
        .stateIn(viewModelScope, AppConstants.defaultTimeout, CashbackOverviewUiState.initialState())

    /**
     * Each branch only edits filterState or launches a repository call; none returns a result to
     * the caller.
     */
    fun handleAction(action: CashbackOverviewAction) {
        when (action) {
            is CashbackOverviewAction.ActivateOffer -> onActivateOffer(action.offer, action.source)
            // Forces the menu closed, unlike toggleFilter, which flips it.
            CashbackOverviewAction.MenuDismissed ->
                filterState.update {
                    it.copy(
                        menuItemsVisible = false
                    )
                }
            CashbackOverviewAction.ShowActiveCoupons -> {
                filterState.update {
                    it.copy(
                        showOnlyActive = true
                    )
                }
                // The filter changes first, so the active segment shows right away; the refresh
                // runs afterwards in viewModelScope, and only this branch refreshes, not
                // ShowInactiveCoupons.
                viewModelScope.launch { cashbackRepository.refreshOffers() }
            }
            CashbackOverviewAction.ShowInactiveCoupons ->
                filterState.update {
                    it.copy(
                        showOnlyActive = false
                    )
                }
            is CashbackOverviewAction.SetOfferBottomSheetData -> {
                // Only the id is stored; uiState resolves it to an offer, so the sheet content
                // follows later offer updates.
                filterState.update {
                    it.copy(
                        currentBottomSheetOfferId = action.offerId
                    )
                }
            }
            // Navigation and links are the screen's to handle.
            else -> Unit
        }
    }

    /**
     * Fire-and-forget: the outcome isn't read here and filterState isn't touched, so any change on
     * screen has to arrive through the repository flows.
     */
    fun onActivateOffer(offer: CashbackOfferItem, source: CashbackClickSource) {
        viewModelScope.launch {
            cashbackRepository.activateOffer(offer.id, source)
        }
    }

    /**
     * Toggles the current menu visibility, so two calls in a row return it to its prior value.
     */
    fun toggleFilter() {
        filterState.update {
            it.copy(
                menuItemsVisible = !it.menuItemsVisible
            )
        }
    }

    fun visitLink(offerId: String) {
        // Runs in viewModelScope, so the call is cancelled if the view model is cleared before it
        // completes.
        viewModelScope.launch {
            cashbackRepository.visitLink(offerId)
        }
    }

    companion object
}
