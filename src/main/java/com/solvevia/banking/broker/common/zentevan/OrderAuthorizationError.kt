package com.solvevia.banking.broker.common.zentevan

/**
 * The MFA confirmation of an order instruction failed; [cause] is the authentication error.
 */
class OrderAuthorizationError(cause: Throwable) : Exception(cause)
