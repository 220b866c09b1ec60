/*
 * Holds an optional transfer limit amount, which may be null, and can be passed on as either
 * Parcelable or Serializable.
 */
package com.solvevia.banking.accounts.domain.model

import android.os.Parcelable

import androidx.annotation.Keep

import com.solvevia.banking.api.core.model.common.Amount

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class TransferLimitResultDTO(val transferLimit: Amount?) : Serializable, Parcelable
