/*
 * Closed set of loading outcomes: in progress, failed with its cause, or loaded portfolio items.
 */
package content

import compose.Keep2

sealed interface LoadState {

    @Keep2
    data object Loading : LoadState

    @Keep2
    data class LoadingError(val cause: Throwable) : LoadState

    @Keep2
    data class Success(val items: List<PortfolioItem>) : LoadState
}
