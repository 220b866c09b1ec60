package com.solvevia.banking.api.configuration.model

/**
 * The attributes of one [Setting] as the API receives them; only the fields of that setting's kind
 * are set.
 */
data class SettingRequest(
    val name: String? = null,
    val excludedFromTotalBalance: Boolean? = null,
    val index: Int? = null,
    val tileSize: String? = null
)
