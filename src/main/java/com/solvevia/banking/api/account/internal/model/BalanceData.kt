package com.solvevia.banking.api.account.internal.model

import com.solvevia.banking.api.account.model.Balance
import com.solvevia.banking.shared.util.DecimalParser

/**
 * A balance as the account endpoints send it: the value as a decimal string and the currency code
 * under "currency", like [AmountData].
 */
internal data class BalanceData(
    val value: String,
    val currency: String
) {
    fun toBalance() = Balance(DecimalParser.parse(value), currency)
}
