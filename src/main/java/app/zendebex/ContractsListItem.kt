package app.zendebex

/**
 * states:
 * - Explanation text
 * - Contract sub page header (active or not active)
 * - List of user contracts
 */
sealed interface ContractsListItem {
    data object ExplanationItem : ContractsListItem
    /**
     * One header type serves both sections; isActiveSection tells the active header from the
     * inactive one.
     */
    data class ContractsSectionHeaderItem(val isActiveSection: Boolean) : ContractsListItem
    data class UserContractItem(val userContractViewData: FurtherAccountsViewData) : ContractsListItem
}
