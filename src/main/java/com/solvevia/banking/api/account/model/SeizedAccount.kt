package com.solvevia.banking.api.account.model

import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Iban
import java.io.Serializable

/**
 * An account of the customer that a seizure applies to, with what is still available on it.
 */
data class SeizedAccount(
    val iban: Iban,
    val availableBalance: Amount?
) : Serializable
