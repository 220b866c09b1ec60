package com.solvevia.banking.orders.domain

import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.payment.model.Payment

/**
 * The scheduled or recurring transfers of one account, as fetched for it.
 */
data class TransfersResponse(
    val accountId: Id,
    val transfers: List<Payment>
)
