/*
 * Carries fund key figures as nullable raw values and converts them into the domain FundKeyFigures
 * for the KeyFiguresResponse contract. Every field converts on its own, so a null input stays
 * null.
 */
package com.solvevia.banking.api.broker.internal.legacybroker.model.response.keyfigures

import com.solvevia.banking.api.broker.internal.shared.model.response.AmountResponse
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.DistributionFrequency
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.FundKeyFigures
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.KeyFigures
import com.solvevia.banking.api.core.model.common.CurrencyCode

internal data class FundResponse(
    val issuer: String?,
    val domicile: String?,
    val currencyCode: String?,
    val size: AmountResponse?,
    val totalExpenseRatio: String?,
    val distributionFrequency: String?,
    val mainAssetDistribution: List<MainAssetDistributionResponse>?,
    val mainRegionDistribution: List<MainRegionDistributionResponse>?,
    val mainIndustryDistribution: List<MainIndustryDistributionResponse>?,
) : KeyFiguresResponse {

    override fun toKeyFigures(): KeyFigures {
        // Arguments are positional and must follow the FundKeyFigures constructor order. A
        // non-numeric totalExpenseRatio makes toBigDecimal throw NumberFormatException. The
        // distribution lists pass through unchanged because their response types alias the domain
        // types.
        return FundKeyFigures(
            issuer,
            domicile,
            currencyCode?.let { CurrencyCode(it) },
            size?.toAmount(),
            totalExpenseRatio?.toBigDecimal(),
            distributionFrequency?.let { DistributionFrequency.create(it) },
            mainAssetDistribution,
            mainRegionDistribution,
            mainIndustryDistribution
        )
    }
}
