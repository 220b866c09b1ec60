package com.solvevia.banking.api.selfservice.domain

/**
 * The domain package names the same class as the model package.
 */
typealias ProcessMetaData = com.solvevia.banking.api.selfservice.model.ProcessMetaData
