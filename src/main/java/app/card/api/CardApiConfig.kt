package app.card.api

/**
 * Common configuration for the Card API repositories.
 */
data class CardApiConfig(
    val cardApiUrl: String,
    val cardTransactionsApiUrl: String,
    val secure3dUrl: String,
    val creditCardBalanceTransferUrl: String
)
