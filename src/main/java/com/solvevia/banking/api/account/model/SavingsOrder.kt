package com.solvevia.banking.api.account.model

import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Id
import org.threeten.bp.LocalDate
import java.io.Serializable

/**
 * A recurring saving order: each month, what exceeds amountToRemain moves from the debtor to the
 * creditor account.
 */
data class SavingsOrder(
    val id: Id,
    val debtorAccountId: Id,
    val creditorAccountId: Id,
    val dayOfMonthlyExecution: Int,
    val amountToRemain: Amount?,
    val nextExecutionAt: LocalDate?
) : Serializable
