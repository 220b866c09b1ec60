/*
 * Makes DividendResponse another name for the domain Dividend type, so responses need no mapping.
 */
package com.solvevia.banking.api.broker.internal.legacybroker.model.response.keyfigures

import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.Dividend

internal typealias DividendResponse = Dividend
