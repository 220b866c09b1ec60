package com.solvevia.banking.api.account.model

import com.solvevia.banking.api.core.model.common.Iban
import java.io.Serializable

/**
 * The account of a transaction party: an IBAN, or an account number with its bank code.
 */
data class TransactionAccount(
    val iban: Iban?,
    val accountNr: String?,
    val blz: String?
) : Serializable
