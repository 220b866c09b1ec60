/*
 * Reuses the domain MainRegionDistribution type as the response model, so no conversion step is
 * needed.
 */
package com.solvevia.banking.api.broker.internal.model.keyfigures

import com.solvevia.banking.api.broker.model.keyfigures.MainRegionDistribution

internal typealias MainRegionDistributionResponse = MainRegionDistribution
