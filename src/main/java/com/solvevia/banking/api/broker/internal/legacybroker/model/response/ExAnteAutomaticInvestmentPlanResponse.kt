/*
 * Converts a JSON:API resource of type "exAnteAip" into the domain ExAnte value by turning each
 * amount into its domain form and passing the generated document text through unchanged.
 */
package com.solvevia.banking.api.broker.internal.legacybroker.model.response

import com.undabot.izzy.annotations.Type as ResourceType

import com.undabot.izzy.models.IzzyResource as BaseResource

import com.solvevia.banking.api.broker.internal.shared.model.response.AmountResponse
import com.solvevia.banking.api.broker.model.legacybroker.ExAnte

@ResourceType(type = "exAnteAip")
internal data class ExAnteAutomaticInvestmentPlanResponse(
    val fee: AmountResponse,
    val additionalCosts: AmountResponse,
    val issuerMarketingInducements: AmountResponse,
    val expectedTotalCosts: AmountResponse? = null,
    val generatedDocument: String
) : BaseResource() {
    /**
     * expectedTotalCosts is the only optional amount, so a missing value stays null. The other
     * three amounts and the document must be present.
     */
    fun toExAnte(): ExAnte = ExAnte(
        fee = fee.toAmount(),
        additionalCosts = additionalCosts.toAmount(),
        issuerMarketingInducements = issuerMarketingInducements.toAmount(),
        expectedTotalCosts = expectedTotalCosts?.toAmount(),
        generatedDocument = generatedDocument
    )
}
