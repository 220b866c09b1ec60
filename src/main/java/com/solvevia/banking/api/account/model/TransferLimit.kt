package com.solvevia.banking.api.account.model

import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable

/**
 * The daily transfer limit of an account.
 */
data class TransferLimit(
    val id: Id,
    val dailyTransferLimit: Amount
) : Serializable
