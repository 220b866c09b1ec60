/*
 * Region distribution responses alias the domain type, so FundResponse hands them over without
 * mapping.
 */
package com.solvevia.banking.api.broker.internal.legacybroker.model.response.keyfigures

import com.solvevia.banking.api.broker.model.legacybroker.keyfigures.MainRegionDistribution

internal typealias MainRegionDistributionResponse = MainRegionDistribution
