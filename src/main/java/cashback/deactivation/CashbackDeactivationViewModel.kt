/*
 * Runs the unregister request and publishes its progress. unregisterCashback sets isLoading to
 * true, suspends on the repository's unregister, then sets it back to false, and uiState exposes
 * each change read-only.
 */
package cashback.deactivation

import androidx.lifecycle.viewModelScope
import app.base.DisposableViewModel
import app.cashback.data.CashbackRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CashbackDeactivationViewModel(
  private val cashbackRepository: CashbackRepository,
) : DisposableViewModel() {

  val cashbackState = cashbackRepository.events

  /**
   * Starts idle, so the screen first renders with back navigation enabled.
   */
  private val mutableUiState = MutableStateFlow(CashbackCancellationUiState(isLoading = false))
  val uiState = mutableUiState.asStateFlow()

  fun unregisterCashback() {
    viewModelScope.launch {
      mutableUiState.update { it.copy(isLoading = true) }
      cashbackRepository.unregister()
      mutableUiState.update { it.copy(isLoading = false) }
    }
  }
}
