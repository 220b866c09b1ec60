/*
 * Pairs a Transaction with optional IBAN details, so both can be passed together as one Parcelable
 * value, for example between screens.
 */
package com.solvevia.banking.base.model

import kotlinx.parcelize.Parcelize as e_2
import androidx.compose.runtime.internal.StabilityInferred as z_2
import android.os.Parcelable
import com.solvevia.banking.api.account.model.IbanInfo
import com.solvevia.banking.api.account.model.Transaction

@e_2
@z_2(parameters = 0)
data class SepaTransaction(
    val transaction: Transaction,
    val ibanInfo: IbanInfo? = null
) : Parcelable
