/*
 * Holds ETF key figures as a response with mostly raw string values and turns them into the
 * EtfKeyFigures domain model when toKeyFigures is called; issuer, domicile and the three
 * distribution lists are passed on as they are.
 */
package com.solvevia.banking.api.broker.internal.model.keyfigures

import com.solvevia.banking.api.broker.internal.model.AmountResponse
import com.solvevia.banking.api.broker.model.keyfigures.DistributionFrequency
import com.solvevia.banking.api.broker.model.keyfigures.EtfKeyFigures
import com.solvevia.banking.api.broker.model.keyfigures.KeyFigures
import com.solvevia.banking.api.broker.model.keyfigures.MainAssetDistribution
import com.solvevia.banking.api.broker.model.keyfigures.MainIndustryDistribution
import com.solvevia.banking.api.broker.model.keyfigures.MainRegionDistribution
import com.solvevia.banking.api.broker.model.keyfigures.ReplicationMethod
import com.solvevia.banking.api.core.model.common.CurrencyCode
import java.math.BigDecimal

/**
 * Every field is nullable, and the distribution lists already use the domain types, so no
 * conversion is needed for them.
 */
data class ETFResponse(
    val issuer: String?,
    val domicile: String?,
    val currencyCode: String?,
    val size: AmountResponse?,
    val totalExpenseRatio: String?,
    val distributionFrequency: String?,
    val mainAssetDistribution: List<MainAssetDistribution>?,
    val mainRegionDistribution: List<MainRegionDistribution>?,
    val mainIndustryDistribution: List<MainIndustryDistribution>?,
    val replicationMethod: String?,
) : KeyFiguresResponse {
    /**
     * Each present value is parsed and a null stays null; for example, a totalExpenseRatio of
     * "0.20" becomes BigDecimal 0.20, while text that is not a number makes the BigDecimal
     * constructor throw NumberFormatException.
     */
    override fun toKeyFigures(): KeyFigures = EtfKeyFigures(
        issuer = issuer,
        domicile = domicile,
        currencyCode = currencyCode?.let { CurrencyCode(currencyCode) },
        size = size?.toAmount(),
        totalExpenseRatio = totalExpenseRatio?.let { BigDecimal(totalExpenseRatio) },
        distributionFrequency = distributionFrequency?.let { DistributionFrequency.create(distributionFrequency) },
        mainAssetDistribution = mainAssetDistribution,
        mainRegionDistribution = mainRegionDistribution,
        mainIndustryDistribution = mainIndustryDistribution,
        replicationMethod = replicationMethod?.let { ReplicationMethod.create(it) },
    )
}
