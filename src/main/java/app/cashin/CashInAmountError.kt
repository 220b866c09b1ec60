package app.cashin

/**
 * Contains a view-representation of an error blocking the cash in
 */
data class CashInAmountError(
    val message: app.text3.Text,
    val title: app.text3.Text? = null,
    val isTemporarilyShown: Boolean = false
)
