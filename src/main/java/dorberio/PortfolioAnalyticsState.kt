/*
 * Load state of the analytics screen: Loading, then Success with its item list, or LoadingError
 * carrying the Throwable.
 */
package dorberio

import compose.Keep2

sealed interface PortfolioAnalyticsState {
    @Keep2
    data object Loading : PortfolioAnalyticsState

    @Keep2
    data class Success(
        val list: List<PortfolioAnalyticsItem>
    ) : PortfolioAnalyticsState

    @Keep2
    data class LoadingError(val cause: Throwable) : PortfolioAnalyticsState
}
