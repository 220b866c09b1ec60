/*
 * Failures of an order instruction's confirmation, as a sealed set of exceptions that a when can
 * match exhaustively.
 */
package com.solvevia.banking.broker.common.zentevan

sealed class OrderInstructionConfirmationError(private val throwable: Throwable? = null) :
    Exception(throwable) {

    /**
     * The only case with a cause; the other two have a null cause.
     */
    class OrderNetworkError(throwable: Throwable) : OrderInstructionConfirmationError(throwable)

    class OrderStatusTechnicalError : OrderInstructionConfirmationError()

    class OrderStatusTimeout : OrderInstructionConfirmationError()
}
