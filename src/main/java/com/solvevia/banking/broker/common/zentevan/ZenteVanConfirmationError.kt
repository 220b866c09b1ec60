package com.solvevia.banking.broker.common.zentevan

/**
 * Only OrderNetworkError carries a cause; the two status errors pass null to Exception.
 */
sealed class ZenteVanConfirmationError(private val throwable: Throwable? = null) :
    Exception(throwable) {

    class OrderNetworkError(throwable: Throwable) : ZenteVanConfirmationError(throwable)

    class OrderStatusTechnicalError : ZenteVanConfirmationError()

    class OrderStatusTimeout : ZenteVanConfirmationError()
}
