package com.solvevia.banking.api.selfservice.internal.model.cards

/**
 * The cards package names the same class as the internal model package.
 */
internal typealias ReplaceCardAttributes = com.solvevia.banking.api.selfservice.internal.model.ReplaceCardAttributes
