/*
 * Lists the closed set of results the order amount screen can emit: four carry the order data on
 * to the next step, one signals the penny stock info and one wraps a failure.
 */
package com.solvevia.banking.broker.presentation.orderamount

import com.solvevia.banking.broker.data.model.OrderCreationData

internal sealed interface OrderAmountAction {
    data class ContinueToSummaryScreen(val orderData: OrderCreationData) : OrderAmountAction

    data class OrderOptions(val orderData: OrderCreationData) : OrderAmountAction

    data class LimitTypeSelection(val orderData: OrderCreationData) : OrderAmountAction

    data object PennyStockInfo : OrderAmountAction

    data class ContinueToExperienceScreen(val orderData: OrderCreationData) : OrderAmountAction

    data class Error(val cause: Throwable) : OrderAmountAction
}
