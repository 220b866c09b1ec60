/*
 * Turns product configuration into lookups. One maps a group's display index to a product id, one
 * maps a product id to its per-product config across product kinds, and one classifies an id by
 * the list that contains it. Both maps skip entries of other Setting subtypes.
 */
package app.banking.support

import com.solvevia.banking.api.configuration.model.Configuration
import com.solvevia.banking.api.configuration.model.ProductGroup
import com.solvevia.banking.api.configuration.model.Setting
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.util.ProductInGroup

/**
 * Lists are walked as accounts, credit cards, brokerage accounts, then loans, so a later entry
 * overwrites an earlier one with the same index. For example, an account and a loan both at index
 * 0 leave the loan's id.
 */
fun ProductGroup.indexByProductId(): Map<Int, String> =
    mutableMapOf<Int, String>().apply {
        // Map accounts to indexes
        productSetting.accounts.forEach { productIdSetting ->
            if (productIdSetting is Setting.Index) {
                put(productIdSetting.index, productIdSetting.productId.value)
            }
        }

        // Map credit cards to indexes
        productSetting.creditCards.forEach { productIdSetting ->
            if (productIdSetting is Setting.Index) {
                put(productIdSetting.index, productIdSetting.productId.value)
            }
        }

        // Map brokerage accounts to indexes
        productSetting.brokerageAccounts.forEach { productIdSetting ->
            if (productIdSetting is Setting.Index) {
                put(productIdSetting.index, productIdSetting.productId.value)
            }
        }

        // Map loans to indexes
        productSetting.loans.forEach { productIdSetting ->
            if (productIdSetting is Setting.Index) {
                put(productIdSetting.index, productIdSetting.productId.value)
            }
        }
    }

/**
 * A null settings object or list adds nothing. Debit cards are included here but not in the index
 * map, and a product id that appears twice keeps the last config seen.
 */
fun Configuration.productConfigs(): Map<String, Setting.ProductConfig> =
    mutableMapOf<String, Setting.ProductConfig>().apply {
        productSettings?.accounts?.forEach { setting ->
            if (setting is Setting.ProductConfig) {
                this[setting.productId.value] = setting
            }
        }
        productSettings?.creditCards?.forEach { setting ->
            if (setting is Setting.ProductConfig) {
                this[setting.productId.value] = setting
            }
        }
        productSettings?.debitCards?.forEach { setting ->
            if (setting is Setting.ProductConfig) {
                this[setting.productId.value] = setting
            }
        }
        productSettings?.brokerageAccounts?.forEach { setting ->
            if (setting is Setting.ProductConfig) {
                this[setting.productId.value] = setting
            }
        }
        productSettings?.loans?.forEach { setting ->
            if (setting is Setting.ProductConfig) {
                this[setting.productId.value] = setting
            }
        }
    }

fun ProductGroup.findProductInGroup(entryValue: String): ProductInGroup? {
    // The first list holding the id decides the type, checked as accounts, credit cards, brokerage
    // accounts, then loans. All Setting subtypes count here, and debit card ids are not searched,
    // so they yield null.
    val type = when {
        entryValue in productSetting.accounts.map { productIdSetting -> productIdSetting.productId.value } ->
            ProductCardType.GIRO

        entryValue in productSetting.creditCards.map { productIdSetting -> productIdSetting.productId.value } ->
            ProductCardType.VISA

        entryValue in productSetting.brokerageAccounts.map { productIdSetting -> productIdSetting.productId.value } ->
            ProductCardType.BROKER

        entryValue in productSetting.loans.map { productIdSetting -> productIdSetting.productId.value } ->
            ProductCardType.LOAN

        else -> null

    }
    // The result carries the type, this group's id and the searched product id.
    return if (type != null) ProductInGroup(type, id.value, entryValue) else null
}
