package com.solvevia.banking.api.broker.model.legacyorderbook

import com.solvevia.banking.api.broker.model.legacybroker.Custody
import com.solvevia.banking.api.broker.model.shared.Instrument
import java.io.Serializable

/**
 * An order of the order book with its executions.
 * @property tradeItems The executions so far; null when none were sent.
 * @property custody Where the bought securities are held; null when none were sent.
 */
data class OrderBookEntry(
    val instrument: Instrument,
    val summary: OrderBookEntrySummary,
    val tradeItems: List<OrderBookEntryTradeItem>?,
    val custody: Custody?
) : Serializable
