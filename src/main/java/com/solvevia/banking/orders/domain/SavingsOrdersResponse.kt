package com.solvevia.banking.orders.domain

import com.solvevia.banking.api.account.model.SavingsOrder
import com.solvevia.banking.api.core.model.common.Id

/**
 * The savings orders of one account, as fetched for it.
 */
data class SavingsOrdersResponse(
    val accountId: Id,
    val orders: List<SavingsOrder>
)
