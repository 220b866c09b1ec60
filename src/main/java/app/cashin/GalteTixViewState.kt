package app.cashin

import app.banking.support.defaultString

data class GalteTixViewState(
    val amount: String,
    val fee: String,
    val info: app.text3.Text?,
    val error: GalteTixError?,
    val loading: Boolean,
) {
    companion object {
        fun getEmptyState() = GalteTixViewState(
            amount = String.defaultString(),
            fee = "0\u00a0\u20ac",
            info = null,
            error = null,
            loading = false
        )
    }
}
