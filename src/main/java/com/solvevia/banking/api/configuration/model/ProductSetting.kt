package com.solvevia.banking.api.configuration.model

import java.io.Serializable

/**
 * The user's settings of each product, by product kind.
 */
data class ProductSetting(
    val accounts: List<Setting> = emptyList(),
    val creditCards: List<Setting> = emptyList(),
    val debitCards: List<Setting> = emptyList(),
    val brokerageAccounts: List<Setting> = emptyList(),
    val loans: List<Setting> = emptyList()
) : Serializable
