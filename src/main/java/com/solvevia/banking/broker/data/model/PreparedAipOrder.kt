/*
 * Pairs a validated automatic investment plan with its ex-ante fees and ex-ante document URI
 * string as one parcelable value.
 */
package com.solvevia.banking.broker.data.model

import android.os.Parcelable
import com.solvevia.banking.api.broker.model.legacybroker.AutomaticInvestmentPlanValidation
import kotlinx.parcelize.Parcelize

@Parcelize
data class PreparedAipOrder(
    val order: AutomaticInvestmentPlanValidation,
    val exAnteFees: ExAnteFees,
    val exAnteDocumentUri: String,
) : Parcelable
