package com.solvevia.banking.api.account.model

import com.solvevia.banking.api.core.model.common.Iban
import java.io.Serializable

/**
 * The account that an account pays out to.
 */
data class ReferenceAccount(
    val iban: Iban
) : Serializable
