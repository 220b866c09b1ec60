package com.solvevia.banking.renbetec.model

import java.io.Serializable

/**
 * Represents a query response part that uses data streaming instead of a single response.
 */
sealed interface QueryStreamable : Serializable
