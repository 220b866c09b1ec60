/*
 * Holds a creditor's IBAN and, when known, the name of its bank.
 */
package com.solvevia.banking.api.account.model

import com.solvevia.banking.api.core.model.common.Iban
import java.io.Serializable

data class CreditorAccount(
    val iban: Iban,
    val bankName: String?
) : Serializable
