/*
 * Converts a share's key figures, which the broker sends as text, into StockKeyFigures. Numbers
 * are parsed with BigDecimal and dates with LocalDate.parse, so malformed text throws instead of
 * becoming null, and absent optional fields stay null. The nested analyst types carry their own
 * converter, and their dates are required.
 */
package com.solvevia.banking.api.broker.internal.legacybroker.model.response.keyfigures

import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.AnalystRecommendations
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.KeyFigures
import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.StockKeyFigures
import com.solvevia.banking.api.core.model.common.CurrencyCode
import org.threeten.bp.LocalDate
import java.math.BigDecimal

/**
 * The key figures of a share as the broker endpoints send them; every field may be absent, dates
 * are ISO dates.
 */
internal data class StockResponse(
    val marketCap: String?,
    val priceEarningsRatio: String?,
    val dividends: List<DividendResponse>?,
    val analystRecommendations: AnalystRecommendationsResponse?
) : KeyFiguresResponse {
    /**
     * marketCap and priceEarningsRatio are parsed only when present. A value such as "1.5E9"
     * parses to 1500000000, while non-numeric text throws NumberFormatException.
     */
    override fun toKeyFigures(): KeyFigures = StockKeyFigures(
        marketCap = marketCap?.let { BigDecimal(it) },
        priceEarningRatio = priceEarningsRatio?.let { BigDecimal(it) },
        dividends = dividends,
        analystRecommendations = analystRecommendations?.toAnalystRecommendations()
    )

    data class AnalystRecommendationsResponse(
        val total: String?,
        val buy: String?,
        val overweight: String?,
        val hold: String?,
        val underweight: String?,
        val sell: String?,
        val updatedAt: String,
        val targetPrice: TargetPriceResponse
    ) {
        // The counts and the mean price stay text. Both updatedAt dates are required and must be
        // ISO dates or parsing throws, and the currency code is wrapped only when present.
        fun toAnalystRecommendations() = AnalystRecommendations(
            total, buy, overweight, hold, underweight, sell, LocalDate.parse(updatedAt),
            AnalystRecommendations.TargetPrice(targetPrice.mean, targetPrice.currencyCode?.let(::CurrencyCode), LocalDate.parse(targetPrice.updatedAt))
        )
    }

    data class TargetPriceResponse(val mean: String?, val currencyCode: String?, val updatedAt: String)
}
