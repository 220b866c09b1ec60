package com.solvevia.banking.orders.domain

import android.os.Parcelable
import app.text3.Text
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Id
import kotlinx.parcelize.Parcelize

/**
 * Savings order based on product, requires product identifiers and data
 */
@Parcelize
data class SavingsOrderProduct(
    val accountId: Id,
    val accountNumber: String,
    val accountName: Text,
    val accountIban: Iban?,
) : Parcelable
