/*
 * Immutable snapshot of the cash-in amount screen: preformatted amount and fee, optional info and
 * blocking error, and a loading flag.
 */
package app.cashin

import app.banking.support.defaultString

data class CashInAmountViewState(
    val amount: String,
    val fee: String,
    val info: app.text3.Text?,
    val error: CashInAmountError?,
    val loading: Boolean,
) {
    companion object {
        /**
         * Starts with zero fee as euro text and nothing loading.
         */
        fun getEmptyState() = CashInAmountViewState(
            amount = String.defaultString(),
            fee = "0\u00a0\u20ac",
            info = null,
            error = null,
            loading = false
        )
    }
}
