package com.solvevia.banking.api.payment.model

import com.solvevia.banking.api.core.model.common.Bic
import com.solvevia.banking.api.core.model.common.Iban
import java.io.Serializable

/**
 * The account of the recipient; the BIC is needed only for some countries.
 */
data class CreditorAccount(
    val iban: Iban,
    val bic: Bic?
) : Serializable
