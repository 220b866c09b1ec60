package com.solvevia.banking.api.account.model

import java.math.BigDecimal

/**
 * A DTO representing a balance.
 * @property value The amount of money.
 * @property currencyCode Represents the currency code of the amount.
 */
public data class Balance(
    public val value: BigDecimal,
    public val currencyCode: String
)
