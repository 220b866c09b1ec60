/*
 * Holds an account's IBAN with its seizure allowance, available balance and month-end attachable
 * amount; only the IBAN is non-null.
 */
package com.solvevia.banking.api.account.model

import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Balance
import com.solvevia.banking.api.core.model.common.Iban
import java.io.Serializable

data class SeizureProtectionAccount(
    val iban: Iban,
    val seizureAllowance: Amount?,
    val availableBalance: Balance?,
    val attachableFromEndOfMonth: Amount?
) : Serializable
