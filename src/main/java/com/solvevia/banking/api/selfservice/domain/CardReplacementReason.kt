package com.solvevia.banking.api.selfservice.domain

/**
 * The domain package names the same class as the model package.
 */
typealias CardReplacementReason = com.solvevia.banking.api.selfservice.model.CardReplacementReason
