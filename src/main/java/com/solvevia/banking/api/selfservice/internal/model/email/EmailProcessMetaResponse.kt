package com.solvevia.banking.api.selfservice.internal.model.email

/**
 * The email package names the same class as the internal model package.
 */
typealias EmailProcessMetaResponse = com.solvevia.banking.api.selfservice.internal.model.EmailProcessMetaResponse
