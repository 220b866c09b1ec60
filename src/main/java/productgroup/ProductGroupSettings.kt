/*
 * Edits product-group configuration held as ProductGroup and ProductSetting values, building
 * changed groups and settings through copy. applyProductChanges compares an old and a new group
 * list. findMovedProducts and findRemovedProducts collect products whose indexed entries now sit
 * in another group or in no group with an index other than -1, and each product is appended
 * through addItemToGroup to the new group matching its groupId. updateProductSetting routes a name
 * and an exclusion flag into one product list via upsertProductConfig.
 */
package productgroup

import com.solvevia.banking.api.card.model.CardType
import com.solvevia.banking.api.configuration.model.ProductGroup
import com.solvevia.banking.api.configuration.model.ProductSetting
import com.solvevia.banking.api.configuration.model.Setting
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.util.ProductInGroup
import app.banking.support.findProductInGroup
import app.banking.support.indexByProductId
import java.util.UUID

class ProductGroupSettings {
    companion object;
    /**
     * Collects products from old groups when an entry of indexByProductId also appears in a new
     * group with a different id. New groups with index -1 are not searched, and one product is
     * added once for every matching pair of groups, so duplicates are possible.
     */
    private fun findMovedProducts(newProductGroupList: List<ProductGroup>, oldProductGroupList: List<ProductGroup>): List<ProductInGroup> {
        val movedProducts = mutableListOf<ProductInGroup>()
        newProductGroupList.forEach { newGroup ->
            if (newGroup.index != -1) {
                val newGroupProductIds = newGroup.indexByProductId()
                newGroupProductIds.forEach { (id, indexList) ->

                    oldProductGroupList.forEach { oldGroup ->
                        if (newGroup.id != oldGroup.id) {
                            val oldGroupProductIds = oldGroup.indexByProductId()
                            // Compares map values rather than keys, so a product counts as moved
                            // only when the whole indexed entry matches.
                            if (oldGroupProductIds.containsValue(indexList)) {
                                oldGroup.findProductInGroup(indexList)?.let {
                                    movedProducts.add(it)
                                }
                            }
                        }
                    }
                }
            }
        }
        return movedProducts
    }

    /**
     * Replaces or adds the ProductConfig for productId. Example: with configs for A and B,
     * productId C returns A, B plus a new C, while productId A rebuilds A with the new name and
     * flag and keeps B. Every entry whose productId.value matches is rebuilt, the list order is
     * kept, and rebuilt entries keep their existing Id object.
     */
    private fun upsertProductConfig(
        list: List<Setting>,
        productId: String,
        settingsName: String?,
        excluded: Boolean
    ): List<Setting> {
        list.firstOrNull { it.productId.value == productId } ?: return list + listOf(
            Setting.ProductConfig(
                productId = Id(productId),
                name = settingsName,
                excluded
            )
        )
        return list.map {
            if (it.productId.value == productId) Setting.ProductConfig(
                productId = it.productId,
                name = settingsName,
                excluded
            ) else it
        }
    }

    /**
     * If productGroupList is empty, newProductGroupList is returned untouched. Otherwise each
     * moved or removed product is appended, with index -1, to the first new group whose id equals
     * its groupId and whose index is not -1; a product with no such group is dropped. The passed
     * mutable list is changed in place and is also the return value.
     */
    fun applyProductChanges(productGroupList: List<ProductGroup>, newProductGroupList: MutableList<ProductGroup>): List<ProductGroup> {
        if (productGroupList.isNotEmpty()) {
            val movedProducts = findMovedProducts(newProductGroupList, productGroupList)
            val removedProducts = findRemovedProducts(newProductGroupList, productGroupList)
            val changedProducts = movedProducts + removedProducts

            if (changedProducts.isNotEmpty()) {
                changedProducts.forEach {
                    // Checking with any first keeps the later first call from throwing
                    // NoSuchElementException when no group fits.
                    if (newProductGroupList.any { group -> group.id.value == it.groupId && group.index != -1 }) {

                        // The list is searched again for each product, so a group that an earlier
                        // product already replaced is found in its updated form and gains further
                        // items.
                        newProductGroupList
                            .first { group -> group.id.value == it.groupId && group.index != -1 }
                            .also { group ->
                                newProductGroupList[newProductGroupList.indexOf(group)] =
                                    addItemToGroup(group, it.productCardType, Id(it.productId))
                            }
                    }
                }
            }
        }
        return newProductGroupList
    }

    /**
     * Lists products from old groups whose indexed entry appears in no new group with an index
     * other than -1. Example: old group G holds entries e1 and e2 and the new groups hold only e1,
     * so the product for e2 is returned. Group ids are not compared here, so an entry found in any
     * new group counts as kept.
     */
    fun findRemovedProducts(newProductGroupList: List<ProductGroup>, oldProductGroupList: List<ProductGroup>): List<ProductInGroup> {
        val removedProducts = mutableListOf<ProductInGroup>()
        oldProductGroupList.forEach { oldGroup ->
            val oldGroupProductIds = oldGroup.indexByProductId()
            oldGroupProductIds.forEach { (id, indexList) ->
                // Set anew for each old product before the new groups are searched
                var newProductExists = false
                for (newGroup in newProductGroupList) {
                    if (newGroup.index != -1) {
                        val newGroupProductIds = newGroup.indexByProductId()
                        newProductExists = newGroupProductIds.containsValue(indexList)
                        // Stopping at the first match keeps a later group that lacks the entry
                        // from resetting the flag to false.
                        if (newProductExists) break
                    }
                }
                if (!newProductExists) {
                    oldGroup.findProductInGroup(indexList)?.let {
                        removedProducts.add(it)
                    }
                }
            }
        }
        return removedProducts
    }

    /**
     * Appends a Setting.Index to the list chosen by itemType and returns a copied group without
     * changing the input group. applyProductChanges relies on the default index of -1.
     */
    fun addItemToGroup(productGroup: ProductGroup, itemType: ProductCardType, itemId: Id, itemIndex: Int = -1): ProductGroup {
        // The when has no else branch, so these four branches must cover every ProductCardType
        // value.
        return when (itemType) {
            ProductCardType.GIRO -> {
                val accounts = productGroup.productSetting.accounts + Setting.Index(itemId, itemIndex)
                productGroup.copy(productSetting = productGroup.productSetting.copy(accounts = accounts))
            }
            ProductCardType.VISA -> {
                val creditCards = productGroup.productSetting.creditCards + Setting.Index(itemId, itemIndex)
                productGroup.copy(productSetting = productGroup.productSetting.copy(creditCards = creditCards))
            }
            ProductCardType.BROKER -> {
                val brokerageAccounts = productGroup.productSetting.brokerageAccounts + Setting.Index(itemId, itemIndex)
                productGroup.copy(productSetting = productGroup.productSetting.copy(brokerageAccounts = brokerageAccounts))
            }
            ProductCardType.LOAN -> {
                val loans = productGroup.productSetting.loans + Setting.Index(itemId, itemIndex)
                productGroup.copy(productSetting = productGroup.productSetting.copy(loans = loans))
            }
        }
    }

    /**
     * Returns the given id, or a new random UUID string when it is null.
     */
    fun ensureGroupId(groupId: String? = null): String = groupId ?: UUID.randomUUID().toString()

    /**
     * Branches are tried in order, and a productCardType of GIRO or BROKER wins before cardType is
     * read. Example: productCardType VISA with cardType CREDIT_CARD updates creditCards, while
     * LOAN with a null cardType matches nothing and returns the setting unchanged. debitCards can
     * be reached only through cardType.
     */
    fun updateProductSetting(
        productSetting: ProductSetting,
        productId: String,
        productCardType: ProductCardType?,
        cardType: CardType?,
        name: String?,
        excludedFromTotalBalance: Boolean
    ): ProductSetting = when {
        productCardType == ProductCardType.GIRO ->
            productSetting.copy(
                accounts = upsertProductConfig(
                    productSetting.accounts,
                    productId,
                    name,
                    excludedFromTotalBalance
                )
            )
        productCardType == ProductCardType.BROKER ->
            productSetting.copy(
                brokerageAccounts = upsertProductConfig(
                    productSetting.brokerageAccounts,
                    productId,
                    name,
                    excludedFromTotalBalance
                )
            )
        cardType == CardType.CREDIT_CARD ->
            productSetting.copy(
                creditCards = upsertProductConfig(
                    productSetting.creditCards,
                    productId,
                    name,
                    excludedFromTotalBalance
                )
            )
        cardType == CardType.DEBIT_CARD ->
            productSetting.copy(
                debitCards = upsertProductConfig(
                    productSetting.debitCards,
                    productId,
                    name,
                    excludedFromTotalBalance
                )
            )
        else ->
            productSetting
    }
}
