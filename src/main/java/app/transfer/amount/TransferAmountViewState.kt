/*
 * Holds a snapshot of the transfer amount screen that the view model rebuilds on every input.
 */
package app.transfer.amount

data class TransferAmountViewState(
    val amount: String,
    val balanceText: String,
    val description: String,
    val descriptionErrorVisible: Boolean,
    val descriptionVisible: Boolean,
    val continueButtonEnabled: Boolean,
    val insufficientBalanceWarningVisible: Boolean,
    val insufficientBalanceErrorVisible: Boolean
) {
    companion object {
        /**
         * Initial state: empty texts with only the description field visible.
         */
        fun empty() = TransferAmountViewState("", "", "", false, true, false, false, false)
    }
}
