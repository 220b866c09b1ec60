package com.solvevia.banking.api.account.model

import com.solvevia.banking.api.core.model.common.Iban
import java.io.Serializable

/**
 * What is known about an IBAN: the account's bank.
 */
data class IbanInfo(
    val iban: Iban,
    val bank: IbanBank?
) : Serializable

data class IbanBank(
    val name: String?,
    val bic: String?
) : Serializable
