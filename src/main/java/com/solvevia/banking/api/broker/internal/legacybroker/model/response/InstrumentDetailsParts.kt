package com.solvevia.banking.api.broker.internal.legacybroker.model.response

import com.solvevia.banking.api.broker.internal.shared.model.response.AmountResponse
import com.solvevia.banking.api.broker.model.legacybroker.AipInformation
import com.solvevia.banking.api.broker.model.legacybroker.Priip
import com.solvevia.banking.api.broker.model.shared.InstrumentIds

/**
 * The identifiers of an instrument in the instrument details; the ISIN is required.
 */
internal data class InstrumentIdsResponse(
    val isin: String? = null,
    val wkn: String? = null
) {
    fun toInstrumentIds() = InstrumentIds(isin ?: error("Required field"), wkn)
}

/**
 * Savings plan terms of an instrument; a missing flag counts as not eligible.
 */
internal data class AipInformationResponse(
    val isEligible: Boolean? = null,
    val minimumRate: AmountResponse? = null
) {
    fun toAipInformation() = AipInformation(isEligible ?: false, minimumRate?.toAmount())
}

/**
 * PRIIP facts of an instrument; missing flags count as false.
 */
internal data class PriipResponse(
    val documentsRequired: Boolean? = null,
    val isAlternativeInvestmentFund: Boolean? = null
) {
    fun toPriip() = Priip(documentsRequired ?: false, isAlternativeInvestmentFund ?: false)
}
