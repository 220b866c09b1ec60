/*
 * Holds an order's ex-ante cost amounts as a parcelable value, built by copying them from the API
 * ExAnte model.
 */
package com.solvevia.banking.broker.data.model

import android.os.Parcelable
import com.solvevia.banking.api.broker.model.legacybroker.ExAnte
import com.solvevia.banking.api.broker.model.shared.Amount
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExAnteFees(
    val fee: Amount,
    val additionalCosts: Amount,
    val issuerMarketingInducements: Amount,
    val expectedTotalCosts: Amount?,
) : Parcelable {

    companion object {

        /**
         * Passes the four amounts through without conversion; expectedTotalCosts is nullable, so a
         * missing total stays null.
         */
        fun fromExAnte(exAnte: ExAnte) = ExAnteFees(
            fee = exAnte.fee,
            additionalCosts = exAnte.additionalCosts,
            issuerMarketingInducements = exAnte.issuerMarketingInducements,
            expectedTotalCosts = exAnte.expectedTotalCosts,
        )
    }
}
