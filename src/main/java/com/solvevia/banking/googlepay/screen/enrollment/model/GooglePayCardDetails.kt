/*
 * Bundles a Card with an optional custom name and a blocked flag, parcelable for passing between
 * screens.
 */
package com.solvevia.banking.googlepay.screen.enrollment.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.solvevia.banking.api.card.model.Card
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class GooglePayCardDetails(
    val customCardName: String? = null,
    val card: Card,
    val isCardBlocked: Boolean = false,
): Parcelable
