/*
 * Immutable screen state; defaults give an empty field, no error and a disabled button.
 */
package customerreference

data class TransferCustomerReferenceUiState(
    val value: String = "",
    val isErrorVisible: Boolean = false,
    val isButtonEnabled: Boolean = false,
)
