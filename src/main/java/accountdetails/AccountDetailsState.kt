/*
 * Account details screen state: loading, failure with its throwable, or loaded row models.
 */
package accountdetails

import compose.Keep2

sealed interface AccountDetailsState {
    @Keep2
    data object Loading : AccountDetailsState

    @Keep2
    data class LoadingError(val error: Throwable) : AccountDetailsState

    @Keep2
    data class Success(val items: List<BrokerAccountDetailsItemModel>) : AccountDetailsState
}
