package com.solvevia.banking.api.selfservice.internal.model.password

/**
 * The password package names the same class as the internal model package.
 */
typealias ChangePasswordData = com.solvevia.banking.api.selfservice.internal.model.ChangePasswordData
