package com.solvevia.banking.api.core.model.common

/**
 * The same resource identifier as [Id], under the name some callers use.
 */
typealias Identifier = Id
