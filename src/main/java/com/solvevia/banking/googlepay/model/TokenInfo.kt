package com.solvevia.banking.googlepay.model

/**
 * A card token held in the device's wallet, read from the wallet's own token list.
 */
data class TokenInfo(
    val issuerTokenId: String,
    val issuerName: String,
    val fPanLastFour: String,
    val dPanLastFour: String,
    val tokenState: TokenState,
    val portfolioName: String,
)
