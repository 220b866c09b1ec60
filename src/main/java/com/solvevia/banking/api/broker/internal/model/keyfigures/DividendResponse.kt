/*
 * Reuses the domain Dividend directly as the internal response model.
 */
package com.solvevia.banking.api.broker.internal.model.keyfigures

import com.solvevia.banking.api.broker.model.keyfigures.Dividend

internal typealias DividendResponse = Dividend
