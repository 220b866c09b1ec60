package com.solvevia.banking.orders.domain

import android.os.Parcelable
import com.solvevia.banking.api.core.model.common.Amount
import com.solvevia.banking.api.core.model.common.Id
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import org.threeten.bp.LocalDate

/**
 * A savings order joined with the products it moves money between. savingsOrderId is null for an
 * order that is built but not yet created.
 */
@Parcelize
data class ConfiguredSavingsOrder(
    val savingsOrderId: Id?,
    val amountToRemain: @RawValue Amount?,
    val dayOfMonthlyExecution: Int,
    val nextExecutionAt: @RawValue LocalDate?,
    val creditor: SavingsOrderProduct,
    val debtor: SavingsOrderProduct
) : Parcelable
