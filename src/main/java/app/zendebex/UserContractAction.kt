package app.zendebex

/**
 * Both actions carry the whole view data item rather than only an identifier.
 */
sealed interface UserContractAction {
    data class RemoveUserContract(val userContract: ZendeBexViewData) : UserContractAction
    data class AddUserContract(val userContract: ZendeBexViewData) : UserContractAction
}
