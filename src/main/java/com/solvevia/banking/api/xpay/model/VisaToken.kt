package com.solvevia.banking.api.xpay.model

import java.io.Serializable

/**
 * A network token of a card, with the wallet that requested it and who changed it last.
 */
data class VisaToken(
    val tokenIdentifier: String,
    val state: TokenState,
    val walletProvider: WalletProvider,
    val entityOfLastAction: EntityOfLastAction
) : Serializable
