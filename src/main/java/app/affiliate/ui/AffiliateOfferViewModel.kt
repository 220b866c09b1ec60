/*
 * Turns the repository's cashback offer stream into screen state and passes link visits back to
 * the repository. Each Resource emission maps to one AffiliateOfferUiState. A successful emission
 * keeps only affiliate offers and formats each one with the injected AmountFormatter. The state is
 * shared as a StateFlow in viewModelScope.
 */
package app.affiliate.ui

import androidx.lifecycle.viewModelScope
import app.base.DisposableViewModel
import app.cashback3.toCashbackOfferItem
import com.solvevia.banking.api.dralavan.model.CashbackOfferClass
import app.broker.format.AmountFormatter
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import offers.Resource
import app.cashback.data.CashbackRepository
import app.banking.support.AppConstants

class AffiliateOfferViewModel(
    private val cashbackRepository: CashbackRepository,
    private val amountFormatter: AmountFormatter
) : DisposableViewModel() {

    val cashbacks = cashbackRepository.events

    /**
     * Starts as Loading and stays there until the repository emits; the start and stop policy
     * comes from AppConstants.defaultTimeout.
     */
    val uiState: StateFlow<AffiliateOfferUiState> = cashbackRepository
        .cashbackOffersFlow()
        .map { cashbackOffers ->
            when (cashbackOffers) {
                is Resource.ResourceError -> {
                    // The error details in the resource are dropped, so the UI only learns that
                    // loading failed.
                    AffiliateOfferUiState.Error
                }

                Resource.ResourceLoading -> {
                    AffiliateOfferUiState.Loading
                }

                is Resource.ResourceSuccess -> {
                    AffiliateOfferUiState.Success(
                        cashbackOffers.data
                            .filter { it.offer.offerClass == CashbackOfferClass.CASHBACK_AFFILIATE }
                            .map {
                                it.offer.toCashbackOfferItem(
                                    amountFormatter = amountFormatter
                                )
                            }
                    )
                }
            }
        }
        .stateIn(viewModelScope, AppConstants.defaultTimeout, AffiliateOfferUiState.Loading)

    fun visitLink(offerId: String) {
        // The caller gets no result back, and the coroutine is cancelled if the ViewModel is
        // cleared before the call finishes.
        viewModelScope.launch {
            cashbackRepository.visitLink(offerId = offerId)
        }
    }
}
