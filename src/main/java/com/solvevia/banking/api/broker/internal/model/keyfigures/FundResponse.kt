/*
 * Turns a fund key-figures response into a FundKeyFigures domain value through the
 * KeyFiguresResponse contract. Text fields pass through unchanged, while currency, expense ratio
 * and distribution frequency are parsed into typed values, and any absent field stays null.
 */
package com.solvevia.banking.api.broker.internal.model.keyfigures

import com.solvevia.banking.api.broker.internal.model.AmountResponse
import com.solvevia.banking.api.broker.model.keyfigures.DistributionFrequency
import com.solvevia.banking.api.broker.model.keyfigures.FundKeyFigures
import com.solvevia.banking.api.broker.model.keyfigures.KeyFigures
import com.solvevia.banking.api.core.model.common.CurrencyCode
import java.math.BigDecimal

internal data class FundResponse(
  val issuer : String?,
  val domicile : String?,
  val currencyCode : String?,
  val size : AmountResponse?,
  val totalExpenseRatio : String?,
  val distributionFrequency : String?,
  val mainAssetDistribution : List<MainAssetDistributionResponse>?,
  val mainRegionDistribution : List<MainRegionDistributionResponse>?,
  val mainIndustryDistribution : List<MainIndustryDistributionResponse>?) : KeyFiguresResponse {
  /**
   * Each conversion runs only when its field is non-null, so missing data yields null rather than
   * an error. A totalExpenseRatio of "0.25" becomes BigDecimal 0.25, while non-numeric text makes
   * BigDecimal throw NumberFormatException. The distribution lists need no mapping because their
   * response types are aliases of the domain types.
   */
  override fun toKeyFigures(): KeyFigures = FundKeyFigures(
    issuer = issuer,
    domicile = domicile,
    currencyCode = currencyCode?.let { CurrencyCode(it) },
    size = size?.toAmount(),
    totalExpenseRatio = totalExpenseRatio?.let { BigDecimal(it) },
    distributionFrequency = distributionFrequency?.let { DistributionFrequency.create(it) },
    mainAssetDistribution = mainAssetDistribution,
    mainRegionDistribution = mainRegionDistribution,
    mainIndustryDistribution = mainIndustryDistribution)
}
