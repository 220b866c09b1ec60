package com.solvevia.banking.api.broker.model.legacyorderbook

import java.io.Serializable

/**
 * The market an order was placed on; an over-the-counter market is named by otcMarket.
 */
data class OrderBookEntryMarket(
    val name: String?,
    val otcMarket: String?
) : Serializable
