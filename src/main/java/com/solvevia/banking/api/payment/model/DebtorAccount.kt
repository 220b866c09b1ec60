package com.solvevia.banking.api.payment.model

import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable

/**
 * The user's account that a payment is made from.
 */
data class DebtorAccount(
    val iban: Iban,
    val accountId: Id
) : Serializable
