/*
 * Parcelable carrier of a group id and title, kept by @Keep during code shrinking.
 */
package com.solvevia.banking.accounts.domain.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class RenameGroupDTO(val id: String, val title: String) : Parcelable
