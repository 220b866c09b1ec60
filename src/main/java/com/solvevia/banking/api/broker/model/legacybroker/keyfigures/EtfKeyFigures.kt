package com.solvevia.banking.api.broker.model.legacybroker.keyfigures

import com.solvevia.banking.api.broker.model.shared.Amount
import com.solvevia.banking.api.core.model.common.CurrencyCode
import java.math.BigDecimal

/**
 * The key figures of an exchange traded fund.
 * @property size The volume of the fund.
 */
data class EtfKeyFigures(
    val issuer: String?,
    val domicile: String?,
    val size: Amount?,
    val totalExpenseRatio: BigDecimal?,
    val currencyCode: CurrencyCode?,
    val distributionFrequency: DistributionFrequency?,
    val mainAssetDistribution: List<MainAssetDistribution>?,
    val mainRegionDistribution: List<MainRegionDistribution>?,
    val mainIndustryDistribution: List<MainIndustryDistribution>?,
    val replicationMethod: ReplicationMethod?
) : KeyFigures
