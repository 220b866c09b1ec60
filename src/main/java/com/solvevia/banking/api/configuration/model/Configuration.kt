package com.solvevia.banking.api.configuration.model

import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.core.model.common.PortfolioFilter
import java.io.Serializable

/**
 * The user's display settings of the products: names, order and groups.
 * @property portfolio The portfolio that these settings belong to.
 */
data class Configuration(
    val configurationId: Id,
    val portfolio: PortfolioFilter = PortfolioFilter.DKB,
    val productSettings: ProductSetting? = null,
    val productGroups: List<ProductGroup> = emptyList()
) : Serializable {

    /**
     * The whole configuration as the update request sends it.
     */
    fun toConfigurationRequest(): ConfigurationRequest = ConfigurationRequest(
        productSettings = productSettings?.toRequest(),
        productGroups = productGroups.map {
            ProductGroupRequest(it.id.value, it.displayName, it.index, it.productSetting.toRequest())
        }
    )

    private fun ProductSetting.toRequest() = ProductSettingsRequest(
        accounts = accounts.map(::toRequest),
        creditCards = creditCards.map(::toRequest),
        debitCards = debitCards.map(::toRequest),
        brokerageAccounts = brokerageAccounts.map(::toRequest),
        loans = loans.map(::toRequest)
    )

    private fun toRequest(setting: Setting) = ProductSettingRequest(setting.productId.value, setting.toSettingRequest())
}
