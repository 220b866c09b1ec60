/*
 * Reuses the domain MainAssetDistribution type as the response model, so no conversion step is
 * needed.
 */
package com.solvevia.banking.api.broker.internal.model.keyfigures

import com.solvevia.banking.api.broker.model.keyfigures.MainAssetDistribution

internal typealias MainAssetDistributionResponse = MainAssetDistribution
