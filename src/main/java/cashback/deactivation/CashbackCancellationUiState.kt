/*
 * Holds the deactivation screen's state, which is only whether the unregister request is running.
 */
package cashback.deactivation

data class CashbackCancellationUiState(
  val isLoading: Boolean,
)
