/*
 * Holds an instant payment limit, possibly null, so it can be passed as Parcelable or
 * Serializable.
 */
package com.solvevia.banking.accounts.domain.model

import android.os.Parcelable

import androidx.annotation.Keep

import com.solvevia.banking.api.account.model.InstantPaymentLimit

import java.io.Serializable

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the single constructor property; Keep marks the class
 * to be kept when the code is shrunk.
 */
@Parcelize
@Keep
data class InstantPaymentLimitResultDTO(val instantPaymentLimit: InstantPaymentLimit?) : Serializable, Parcelable
