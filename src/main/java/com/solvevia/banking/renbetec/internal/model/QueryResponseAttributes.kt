package com.solvevia.banking.renbetec.internal.model

/**
 * Attributes of a query response message.
 */
internal sealed interface QueryResponseAttributes
