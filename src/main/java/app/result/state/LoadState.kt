/*
 * A load is either idle or failed, carrying the throwable.
 */
package app.result.state

sealed interface LoadState {
    object Idle : LoadState

    data class Error(val cause: Throwable) : LoadState
}
