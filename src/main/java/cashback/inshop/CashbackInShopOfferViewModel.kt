/*
 * Merges the repository's offers stream with a locally held selection into one screen state, and
 * passes activation, refresh and resync requests on to the repository. Because offersFlow and
 * selectedOfferState are combined, a change in either one rebuilds both the offer list and the
 * bottom-sheet offer. selectOffer sets the selection, and resetSelection clears it and also asks
 * for a refresh. Repository calls run in viewModelScope coroutines.
 */
package cashback.inshop

import androidx.lifecycle.viewModelScope
import app.banking.support.AppConstants
import app.base.DisposableViewModel
import app.broker.format.AmountFormatter
import app.cashback.data.CashbackRepository
import app.cashback3.CashbackOfferDataItem
import app.cashback3.CashbackOfferItem
import app.cashback3.toCashbackOfferItem
import app.cashback3.toDataItem
import com.solvevia.banking.api.dralavan.model.CashbackClickSource
import com.solvevia.banking.api.dralavan.model.CashbackOfferClass
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import offers.Resource

class CashbackInShopOfferViewModel(
    private val cashbackRepository: CashbackRepository,
    private val amountFormatter: AmountFormatter
) : DisposableViewModel() {

    /**
     * Repository events are exposed unchanged for the screen to collect.
     */
    val cashbackFlow = cashbackRepository.events

    // region Offers load

    private val selectedOfferState = MutableStateFlow<CashbackOfferDataItem?>(null)

    private val offersFlow = cashbackRepository.cashbackOffersFlow()

    /**
     * The state starts as Loading until the combined flow first emits.
     */
    val uiState: StateFlow<OfferScreenState> = combine(offersFlow, selectedOfferState) { offersState, selectedOffer ->
        when (offersState) {
            is Resource.ResourceSuccess -> {
                // Only CASHBACK_SIMPLE offers that are not yet activated, or are marked for
                // activation, are kept; for example, an activated offer with markedForActivation
                // false is dropped, while a freshly marked one stays.
                val offers = offersState.data
                    .filter { offerItem -> offerItem.offer.offerClass == CashbackOfferClass.CASHBACK_SIMPLE }
                    .filter { offerItem -> offerItem.offer.activatedAt == null || offerItem.markedForActivation }
                    .map { offerItem ->
                        CashbackOfferDataItem(
                            offerItem.offer.toCashbackOfferItem(amountFormatter),
                            offerItem.markedForActivation
                        )
                    }
                // The selection is looked up again by id in the fresh, unfiltered data, so the
                // sheet shows current values even for an offer the list hides; if nothing is
                // selected or the id is gone, the sheet offer is null.
                val currentBottomSheetOffer = selectedOffer?.let { item ->
                    offersState.data
                        .find { it.offer.id == item.offer.id }
                        ?.toDataItem(amountFormatter)
                }

                OfferScreenState.Content(offers, currentBottomSheetOffer)
            }
            is Resource.ResourceError -> OfferScreenState.Error
            Resource.ResourceLoading -> OfferScreenState.Loading
        }
    }.stateIn(viewModelScope, AppConstants.defaultTimeout, OfferScreenState.Loading)

    // endregion

    fun onActivateOffer(offer: CashbackOfferItem, source: CashbackClickSource) {
        viewModelScope.launch {
            cashbackRepository.activateOffer(
                offer.id,
                source
            )
        }
    }

    fun resetSelection() {
        // The refresh runs in a coroutine, while the selection is cleared at once, so uiState
        // drops the sheet offer without waiting for the refresh.
        viewModelScope.launch { cashbackRepository.refreshOffers() }
        selectedOfferState.update { null }
    }

    fun onCouponActivationErrorSeen(offerId: String) {
        viewModelScope.launch {
            // Waits two seconds before syncing this offer's activation state.
            delay(2_000)
            cashbackRepository.syncActivatedOffers(offerId)
        }
    }


    /**
     * Passing null clears the selection, as resetSelection does, but without the refresh.
     */
    fun selectOffer(data: CashbackOfferDataItem?) {
        selectedOfferState.update { data }
    }


    companion object

}
