package com.solvevia.banking.base.model

import android.os.Parcelable
import com.solvevia.banking.api.account.model.AccountType
import com.solvevia.banking.api.core.model.common.Iban
import kotlinx.parcelize.Parcelize

/**
 * The account a product is linked to, as far as the product's API tells it.
 */
@Parcelize
data class ReferenceAccount(
    val productId: AccountType,
    val accountNumber: String?,
    val iban: Iban?,
    val bankIndexCode: String?,
    val bankCode: String?
) : Parcelable
