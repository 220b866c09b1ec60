/*
 * Serializable balance with nullable pending and near-time amounts; near-time defaults to null.
 */
package com.solvevia.banking.accounts.screens.model

import java.io.Serializable
import java.math.BigDecimal

data class BalanceDTO(
    val balance: BigDecimal,
    val pending: BigDecimal?,
    val nearTimeBalance: BigDecimal? = null
) : Serializable
