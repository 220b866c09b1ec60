/*
 * Converts a JSON:API resource of type "exAnte" into the same domain ExAnte value that the AIP
 * variant builds, field for field.
 */
package com.solvevia.banking.api.broker.internal.legacybroker.model.response

import com.undabot.izzy.annotations.Type as ResourceType

import com.undabot.izzy.models.IzzyResource as BaseResource

import com.solvevia.banking.api.broker.internal.shared.model.response.AmountResponse
import com.solvevia.banking.api.broker.model.legacybroker.ExAnte

@ResourceType(type = "exAnte")
internal data class ExAnteResponse(
    val fee: AmountResponse,
    val additionalCosts: AmountResponse,
    val issuerMarketingInducements: AmountResponse,
    val expectedTotalCosts: AmountResponse? = null,
    val generatedDocument: String
) : BaseResource() {
    /**
     * Every amount goes through toAmount. A missing expectedTotalCosts stays null instead of
     * becoming a zero amount, so callers must handle its absence.
     */
    fun toExAnte(): ExAnte = ExAnte(
        fee = fee.toAmount(),
        additionalCosts = additionalCosts.toAmount(),
        issuerMarketingInducements = issuerMarketingInducements.toAmount(),
        expectedTotalCosts = expectedTotalCosts?.toAmount(),
        generatedDocument = generatedDocument
    )
}
