/*
 * Requests to remove or add a user contract, each carrying that contract's view data.
 */
package app.zendebex

sealed interface UserContractAction {
    data class RemoveUserContract(val userContract: FurtherAccountsViewData) : UserContractAction
    data class AddUserContract(val userContract: FurtherAccountsViewData) : UserContractAction
}
