package com.solvevia.banking.api.broker.model.legacybroker.keyfigures

import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.core.model.common.CurrencyCode
import java.math.BigDecimal

/**
 * The key figures of a fund.
 * @property size The volume of the fund.
 */
data class FundKeyFigures(
    val issuer: String?,
    val domicile: String?,
    val currencyCode: CurrencyCode?,
    val size: Amount?,
    val totalExpenseRatio: BigDecimal?,
    val distributionFrequency: DistributionFrequency?,
    val mainAssetDistribution: List<MainAssetDistribution>?,
    val mainRegionDistribution: List<MainRegionDistribution>?,
    val mainIndustryDistribution: List<MainIndustryDistribution>?
) : KeyFigures
