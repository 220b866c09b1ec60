/*
 * Maps the broker's portfolio payloads to domain models: a position, the performance of one asset
 * class and a savings plan status. Each response type converts only itself and hands nested parts
 * to their own converters, such as toInstrument, toAmount and toCustody. A required field that is
 * absent throws IllegalStateException with the message "Required field", so one incomplete entry
 * fails that call rather than yielding a partial model.
 */
package com.solvevia.banking.api.broker.internal.legacybroker.model.response

import com.solvevia.banking.api.broker.internal.legacyorderbook.model.response.OrderBookEntryCustodyResponse
import com.solvevia.banking.api.broker.internal.shared.model.response.AmountResponse
import com.solvevia.banking.api.broker.internal.shared.model.response.InstrumentResponse
import com.solvevia.banking.api.broker.model.legacybroker.AipInstructionStatus
import com.solvevia.banking.api.broker.model.legacybroker.AssetClassPerformance
import com.solvevia.banking.api.broker.model.legacybroker.AutomaticInvestmentPlanStatus
import com.solvevia.banking.api.broker.model.legacybroker.Position
import com.solvevia.banking.api.broker.model.shared.AssetClass
import com.solvevia.banking.api.core.model.common.Identifier

/**
 * One position of a portfolio as the broker endpoints send it; id, instrument and custody are
 * required.
 */
internal data class PositionResponse(
    val id: String? = null,
    val instrument: InstrumentResponse? = null,
    val quantity: AmountResponse? = null,
    val performance: AccountPerformanceResponse? = null,
    val quote: QuoteResponse? = null,
    val custody: OrderBookEntryCustodyResponse? = null,
    val performanceRank: Int? = null
) {
    /**
     * Arguments are evaluated top to bottom, so a payload lacking both id and custody fails on id
     * first. Quantity, performance and quote may be null and stay null, and performanceRank is
     * passed through unchanged.
     */
    fun toPosition() = Position(
        id = Identifier(id ?: error("Required field")),
        instrument = instrument?.toInstrument() ?: error("Required field"),
        quantity = quantity?.toAmount(),
        performance = performance?.toAccountPerformance(),
        quote = quote?.toQuote(),
        custody = custody?.toCustody() ?: error("Required field"),
        performanceRank = performanceRank
    )
}

/**
 * The share and performance of one asset class in a portfolio.
 */
internal data class AssetClassPerformanceResponse(
    val assetClass: String? = null,
    val relativeValue: AmountResponse? = null,
    val totalValue: AmountResponse? = null,
    val relativePerformance: AmountResponse? = null,
    val absolutePerformance: AmountResponse? = null
) {
    /**
     * A missing asset class falls back to AssetClass.OTHER instead of failing, while a missing
     * relativeValue or totalValue throws IllegalStateException. Both performance amounts are
     * optional.
     */
    fun toAttributes() = AssetClassPerformance(
        assetClass = assetClass?.let { AssetClass.create(it) } ?: AssetClass.OTHER,
        relativeValue = relativeValue?.toAmount() ?: error("Required field"),
        totalValue = totalValue?.toAmount() ?: error("Required field"),
        relativePerformance = relativePerformance?.toAmount(),
        absolutePerformance = absolutePerformance?.toAmount()
    )
}

/**
 * The status of a savings plan.
 */
internal data class AutomaticInvestmentPlanStatusResponse(
    val aipStatus: String
) {
    /**
     * The status string is non-null by type, so the result depends only on how
     * AipInstructionStatus.create treats its text.
     */
    fun toAutomaticInvestmentPlanStatus() = AutomaticInvestmentPlanStatus(AipInstructionStatus.create(aipStatus))
}
