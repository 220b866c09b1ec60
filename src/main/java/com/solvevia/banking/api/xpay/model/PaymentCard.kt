package com.solvevia.banking.api.xpay.model

import java.io.Serializable

/**
 * The encrypted card data handed to the wallet to push the card.
 */
data class PaymentCard(val opaquePaymentCard: String) : Serializable
