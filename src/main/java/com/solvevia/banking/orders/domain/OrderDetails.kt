package com.solvevia.banking.orders.domain

import android.os.Parcelable
import com.solvevia.banking.api.core.model.common.Id
import kotlinx.parcelize.Parcelize

/**
 * What the detail screen of a scheduled or recurring transfer opens with.
 */
@Parcelize
data class OrderDetails(
    val accountId: Id,
    val debtorName: String?,
    val configuredOrder: ConfiguredOrder?,
    val transferTypes: TransferTypes
) : Parcelable
