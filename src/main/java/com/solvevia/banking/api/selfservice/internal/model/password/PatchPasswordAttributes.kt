package com.solvevia.banking.api.selfservice.internal.model.password

/**
 * The password package names the same class as the internal model package.
 */
internal typealias PatchPasswordAttributes = com.solvevia.banking.api.selfservice.internal.model.PatchPasswordAttributes
