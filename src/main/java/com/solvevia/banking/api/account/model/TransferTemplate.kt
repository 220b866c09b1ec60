package com.solvevia.banking.api.account.model

import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable

/**
 * A saved transfer that can be reused.
 */
data class TransferTemplate(
    val id: Id,
    val name: String?,
    val creditor: Creditor,
    val amount: Amount?,
    val description: String?,
    val customerReference: String?
) : Serializable
