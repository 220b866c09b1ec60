package com.solvevia.banking.api.selfservice.internal.model.phone

/**
 * The phone package names the same class as the internal model package.
 */
internal typealias PhoneProcessMetaResponse = com.solvevia.banking.api.selfservice.internal.model.PhoneProcessMetaResponse
