package com.solvevia.banking.api.selfservice.internal.model.cards

/**
 * The cards package names the same class as the internal model package.
 */
typealias ConfigurationCardData = com.solvevia.banking.api.selfservice.internal.model.ConfigurationCardData
