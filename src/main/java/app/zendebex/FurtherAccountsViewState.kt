/*
 * Screen state; the defaults describe an idle, empty list with no contract pending to add.
 */
package app.zendebex

internal data class FurtherAccountsViewState(
    val isContentLoading: Boolean = false,
    val showNoFurtherAccounts: Boolean = false,
    val items: List<ContractsListItem> = emptyList(),
    val userContractToAdd: FurtherAccountsViewData? = null
)
