package com.solvevia.banking.orders.domain

import android.os.Parcelable
import com.solvevia.banking.api.core.model.common.Id
import kotlinx.parcelize.Parcelize

/**
 * What the detail screen of a savings order (or the summary before creating one) opens with.
 */
@Parcelize
data class SavingsOrderDetails(
    val accountId: Id,
    val configuredSavingsOrder: ConfiguredSavingsOrder?,
    val transferTypes: TransferTypes
) : Parcelable
