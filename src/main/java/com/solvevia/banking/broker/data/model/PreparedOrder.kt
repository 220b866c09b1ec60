/*
 * Pairs a single Order with its ex-ante fees and ex-ante document URI string, parcelable.
 */
package com.solvevia.banking.broker.data.model

import android.os.Parcelable
import com.solvevia.banking.api.broker.model.legacybroker.Order
import kotlinx.parcelize.Parcelize

@Parcelize
data class PreparedOrder(
    val order: Order,
    val exAnteFees: ExAnteFees,
    val exAnteDocumentUri: String,
) : Parcelable
