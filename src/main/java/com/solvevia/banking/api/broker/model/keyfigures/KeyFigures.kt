package com.solvevia.banking.api.broker.model.keyfigures

import java.io.Serializable

/**
 * Common type for the key figures of financial products
 */
interface KeyFigures : Serializable
