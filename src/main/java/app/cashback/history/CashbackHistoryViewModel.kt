/*
 * Maps the repository's cashback history stream to screen state. Success data is formatted through
 * the amount formatter, an error shows the empty state, and loading shows content with no data.
 */
package app.cashback.history

import androidx.lifecycle.viewModelScope
import app.banking.support.AppConstants
import app.base.DisposableViewModel
import app.broker.format.AmountFormatter
import app.cashback.data.CashbackRepository
import cashback.CashbackState
import cashback.toViewState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import offers.Resource

internal class CashbackHistoryViewModel(
    private val cashbackRepository: CashbackRepository,
    private val amountFormatter: AmountFormatter
) : DisposableViewModel() {

    /**
     * The initial value is Content(null), the same as loading, so the screen looks the same before
     * the first emission. AppConstants.defaultTimeout is passed as the sharing start policy.
     */
    val uiState: StateFlow<CashbackState> = cashbackRepository
        .cashbackHistoryFlow()
        .map {
            when (it) {
                is Resource.ResourceSuccess -> CashbackState.Content(
                    it.data.toViewState(amountFormatter)
                )
                is Resource.ResourceError -> CashbackState.Empty
                is Resource.ResourceLoading -> CashbackState.Content(null)
            }
        }
        .stateIn(viewModelScope, AppConstants.defaultTimeout, CashbackState.Content(null))
}
