/*
 * Bundles a first name, last name and email into one immutable Parcelable value kept intact under
 * code shrinking.
 */
package com.solvevia.banking.base.domain

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class ReferFriendsDTO(
    val firstName: String,
    val lastName: String,
    val email: String
) : Parcelable
