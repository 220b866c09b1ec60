package com.solvevia.banking.api.selfservice.internal.model.cards

/**
 * The cards package names the same class as the internal model package.
 */
internal typealias EncryptionParametersData = com.solvevia.banking.api.selfservice.internal.model.EncryptionParametersData
