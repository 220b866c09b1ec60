package com.solvevia.banking.api.configuration.model

/**
 * The body of a configuration update.
 */
data class ConfigurationRequest(
    val productSettings: ProductSettingsRequest?,
    val productGroups: List<ProductGroupRequest>
)

data class ProductSettingsRequest(
    val accounts: List<ProductSettingRequest>,
    val creditCards: List<ProductSettingRequest>,
    val debitCards: List<ProductSettingRequest>,
    val brokerageAccounts: List<ProductSettingRequest>,
    val loans: List<ProductSettingRequest>
)

/**
 * One setting of the product with the given id.
 */
data class ProductSettingRequest(
    val productId: String,
    val attributes: SettingRequest
)

data class ProductGroupRequest(
    val id: String,
    val displayName: String?,
    val index: Int,
    val productSetting: ProductSettingsRequest
)
