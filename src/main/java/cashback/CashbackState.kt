/*
 * Screen state: content holding an optional history model, or empty.
 */
package cashback

internal sealed class CashbackState {
    data class Content(val cashbackHistory: CashbackHistoryUiModel?) : CashbackState()

    object Empty : CashbackState()
}
