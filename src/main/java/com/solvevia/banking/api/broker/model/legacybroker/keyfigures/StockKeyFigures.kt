package com.solvevia.banking.api.broker.model.legacybroker.keyfigures

import com.solvevia.banking.api.core.model.common.CurrencyCode
import org.threeten.bp.LocalDate
import java.io.Serializable
import java.math.BigDecimal

/**
 * The key figures of a share: market capitalisation, price-earnings ratio, dividends and what
 * analysts recommend.
 */
data class StockKeyFigures(
    val marketCap: BigDecimal?,
    val priceEarningRatio: BigDecimal?,
    val dividends: List<Dividend>?,
    val analystRecommendations: AnalystRecommendations?
) : KeyFigures

/**
 * How many analysts rate a share buy, overweight, hold, underweight or sell (counts as text), and
 * their target price.
 */
data class AnalystRecommendations(
    val total: String?,
    val buy: String?,
    val overweight: String?,
    val hold: String?,
    val underweight: String?,
    val sell: String?,
    val updatedAt: LocalDate,
    val targetPrice: TargetPrice
) : Serializable {
    /**
     * The mean target price of the analysts (as text) in its currency, and when it was set.
     */
    data class TargetPrice(
        val mean: String?,
        val currencyCode: CurrencyCode?,
        val updatedAt: LocalDate
    ) : Serializable
}
