/*
 * Turns an ETF key-figures response, which carries most values as nullable strings, into the typed
 * EtfKeyFigures domain model. ETFResponse holds the fields as received, and toKeyFigures converts
 * them one by one, keeping any absent value as null.
 */
package com.solvevia.banking.api.broker.internal.legacybroker.model.response.keyfigures

import com.solvevia.banking.api.broker.internal.shared.model.response.AmountResponse
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.DistributionFrequency
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.EtfKeyFigures
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.KeyFigures
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.MainAssetDistribution
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.MainIndustryDistribution
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.MainRegionDistribution
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.ReplicationMethod
import com.solvevia.banking.api.core.model.common.CurrencyCode
import java.math.BigDecimal

/**
 * Every field is nullable, so a response with missing entries still builds, and each gap stays
 * null in the result.
 */
internal data class ETFResponse(
        val issuer: String?,
        val domicile: String?,
        val currencyCode: String?,
        val size: AmountResponse?,
        val totalExpenseRatio: String?,
        val distributionFrequency: String?,
        val mainAssetDistribution: List<MainAssetDistribution>?,
        val mainRegionDistribution: List<MainRegionDistribution>?,
        val mainIndustryDistribution: List<MainIndustryDistribution>?,
        val replicationMethod: String?
) : KeyFiguresResponse {
    /**
     * totalExpenseRatio is parsed with BigDecimal(String), so "0.20" becomes 0.20, while a
     * non-numeric string throws NumberFormatException instead of giving null.
     */
    override fun toKeyFigures(): KeyFigures {
        // The three distribution lists are passed through as received; size, currency, frequency
        // and replication are converted only when present.
        return EtfKeyFigures(
                issuer = issuer,
                domicile = domicile,
                size = size?.toAmount(),
                totalExpenseRatio = totalExpenseRatio?.let { BigDecimal(it) },
                currencyCode = currencyCode?.let { CurrencyCode(it) },
                distributionFrequency = distributionFrequency?.let { DistributionFrequency.create(it) },
                mainAssetDistribution = mainAssetDistribution,
                mainRegionDistribution = mainRegionDistribution,
                mainIndustryDistribution = mainIndustryDistribution,
                replicationMethod = replicationMethod?.let { ReplicationMethod.create(it) }
        )
    }
}
