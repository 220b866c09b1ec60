package com.solvevia.banking.base.domain

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * The custom-name screen's result: whether the name changed, and the name to show now.
 */
@Parcelize
@Keep
data class CustomNameResultDTO(
    val isSuccess: Boolean,
    val updatedName: String,
) : Parcelable
