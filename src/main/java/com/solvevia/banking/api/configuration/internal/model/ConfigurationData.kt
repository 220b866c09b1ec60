/*
 * Converts the configuration endpoint's attributes into the Configuration model and supplies a
 * default for everything missing. ProductSettingsData flattens each product kind's entries into
 * Setting values. ProductGroupData reuses that conversion for the settings inside each group. Each
 * product entry expands into one or more typed settings, with Setting.Unknown filling in when
 * nothing usable is present.
 */
package com.solvevia.banking.api.configuration.internal.model

import com.solvevia.banking.api.configuration.model.Configuration
import com.solvevia.banking.api.configuration.model.ProductGroup
import com.solvevia.banking.api.configuration.model.ProductSetting
import com.solvevia.banking.api.configuration.model.Setting
import com.solvevia.banking.api.configuration.model.TileSizeType
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.core.model.common.PortfolioFilter

/**
 * The product display settings as the configuration endpoint sends them; all fields empty asks the
 * server for the user's settings.
 */
data class ConfigurationData(
    val portfolio: String? = null,
    val productSettings: ProductSettingsData? = null,
    val productGroups: List<ProductGroupData>? = null
) {
    /**
     * A missing portfolio falls back to the default filter, while a present one goes through
     * PortfolioFilter.create. A missing group list maps to no groups.
     */
    fun toConfiguration(id: Id) = Configuration(
        configurationId = id,
        portfolio = portfolio?.let { PortfolioFilter.create(it) } ?: PortfolioFilter.DKB,
        productSettings = productSettings?.toProductSetting(),
        productGroups = productGroups.orEmpty().map { it.toProductGroup() }
    )

    data class ProductSettingsData(
        val accounts: List<ProductSettingData>? = null,
        val creditCards: List<ProductSettingData>? = null,
        val debitCards: List<ProductSettingData>? = null,
        val brokerageAccounts: List<ProductSettingData>? = null,
        val loans: List<ProductSettingData>? = null
    ) {
        fun toProductSetting() = ProductSetting(
            accounts = accounts.toSettings(),
            creditCards = creditCards.toSettings(),
            debitCards = debitCards.toSettings(),
            brokerageAccounts = brokerageAccounts.toSettings(),
            loans = loans.toSettings()
        )

        // A null list counts as empty. flatMap joins each product's settings, so one product can
        // add several entries.
        private fun List<ProductSettingData>?.toSettings() = orEmpty().flatMap { it.toSettings() }
    }

    /**
     * The settings of one product; each field that is set gives one [Setting].
     */
    data class ProductSettingData(
        val productId: String,
        val attributes: SettingData? = null
    ) {
        /**
         * Gives up to three settings. For example, name "Main", index 2 and tileSize "HUGE" give
         * ProductConfig(id, "Main", false) and Index(id, 2). The tile size is dropped because it
         * matches no TileSizeType name exactly.
         */
        fun toSettings(): List<Setting> {
            val id = Id(productId)
            val attributes = attributes ?: return listOf(Setting.Unknown(id))
            val settings = listOfNotNull(
                if (attributes.name != null || attributes.excludedFromTotalBalance != null) {
                    // Either the name or the flag alone is enough for a ProductConfig; a missing
                    // flag becomes false.
                    Setting.ProductConfig(id, attributes.name, attributes.excludedFromTotalBalance ?: false)
                } else {
                    null
                },
                attributes.index?.let { Setting.Index(id, it) },
                attributes.tileSize?.let { size ->
                    TileSizeType.entries.firstOrNull { it.name == size }?.let { Setting.TileSize(id, it) }
                }
            )
            // Attributes that yield nothing usable, such as only an unknown tile size, still give
            // one Unknown entry, so the product id is kept.
            return settings.ifEmpty { listOf(Setting.Unknown(id)) }
        }
    }

    data class SettingData(
        val name: String? = null,
        val excludedFromTotalBalance: Boolean? = null,
        val index: Int? = null,
        val tileSize: String? = null
    )

    data class ProductGroupData(
        val id: String,
        val displayName: String?,
        val index: Int? = null,
        val productSetting: ProductSettingsData? = null
    ) {
        /**
         * A group without settings gets an empty ProductSetting, and a missing index becomes -1.
         */
        fun toProductGroup() = ProductGroup(
            id = Id(id),
            displayName = displayName,
            productSetting = productSetting?.toProductSetting() ?: ProductSetting(),
            index = index ?: -1
        )
    }
}
