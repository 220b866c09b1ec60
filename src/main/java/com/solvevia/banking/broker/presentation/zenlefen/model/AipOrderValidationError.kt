/*
 * Holds an optional string-resource title and an optional Text message, both null by default, as a
 * Parcelable value.
 */
package com.solvevia.banking.broker.presentation.zenlefen.model

import kotlinx.parcelize.Parcelize
import app.text3.Text
import androidx.annotation.StringRes
import android.os.Parcelable

@Parcelize
data class AipOrderValidationError(
    @StringRes val title: Int? = null,
    val message: Text? = null
) : Parcelable
