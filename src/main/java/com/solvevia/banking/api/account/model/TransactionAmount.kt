package com.solvevia.banking.api.account.model

import java.io.Serializable
import java.math.BigDecimal

/**
 * A DTO representing an amount.
 * @property currency Represents the currency code of the amount.
 * @property value The amount of money.
 */
public data class TransactionAmount(
    public val currency: String,
    public val value: BigDecimal
) : Serializable
