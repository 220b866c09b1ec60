package app.banking.support

import androidx.annotation.Keep
import app.feature.toggle.FeatureFlags
import app.feature.toggle.FeatureToggle
import app.text3.Text
import app.text3.ofResource
import app.text3.ofValue
import com.solvevia.banking.api.account.model.AccountType
import com.solvevia.banking.api.account.model.ProductType
import com.solvevia.banking.api.card.model.UserCardRelationship
import com.solvevia.banking.api.configuration.model.ProductGroup
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.ProductBase
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.model.ProductHeader
import com.solvevia.banking.base.model.isSavingsAccount as productIsSavingsAccount
import productgroup.ProductGroupSettings
import resources.CodeConstants
import java.math.BigDecimal

/**
 * This class is used to organize products to be displayed in a list.
 */
@Keep
internal class ProductListOrganizer(
    private val dataManager: ProductGroupSettings,
    private val featureToggleService: FeatureFlags
) {

    /**
     * Sorts products under their linked parent account.
     * Parent must always be displayed **before** its linked product.
     *
     * Example after sorting (no header displayed yet):
     * Parent1,
     * Linked1,
     * Parent2,
     * Linked2
     * Parent3,
     * Linked3
     * Linked4
     */
    private fun sortProductsUnderParents(parentProducts: List<ProductBase>, products: List<Product>): List<ProductBase> {
        val orderedListOfProductsIncludingTestProducts = mutableListOf<ProductBase>().apply {
            addAll(parentProducts)
        }

        // Products not yet in the list, sorted by the product comparator and reversed,
        // because each product is inserted directly behind its parent
        val sortedProducts = (products - orderedListOfProductsIncludingTestProducts)
            .sortedWith(productComparator())
            .reversed()

        // Inserting each product directly behind its parent in reversed comparator order leaves
        // siblings in comparator order. For example, with Linked1 ranked before Linked2, Linked2
        // goes in first and Linked1 then takes the slot in front of it.
        sortedProducts.forEach { productToInsert ->
            val insertionIndex = orderedListOfProductsIncludingTestProducts.size
            // A parent matches when its number contains the child's reference IBAN, or the
            // reference account number if there is no IBAN. Headers never match.
            val linkedParent = orderedListOfProductsIncludingTestProducts.firstOrNull {
                // find linked parent product
                when {
                    (it is Product && productToInsert is Product) ->
                        (productToInsert.referenceAccount?.iban?.value ?: productToInsert.referenceAccount?.accountNumber)?.let { refIban ->
                            it.number.contains(refIban)
                        } ?: false
                    else -> false
                }
            }
            // A product whose parent is not in the list goes to the end.
            val index = linkedParent?.let { orderedListOfProductsIncludingTestProducts.indexOf(it) + 1 } ?: insertionIndex
            orderedListOfProductsIncludingTestProducts.add(index, productToInsert)
        }

        return orderedListOfProductsIncludingTestProducts
    }

    /**
     * Adds headers to separate products into parents and linked products.
     *
     * Resulting list will appear as..
     * -Parent Header 1
     * Parent1,
     * Linked1,
     * -Parent Header 2
     * Parent2,
     * Linked2
     * Parent3,
     * Linked3
     * Linked4
     */
    private fun groupByHeaders(orderedList: List<ProductBase>): List<ProductBase> {
        // The fold opens with a header-less bucket for products that come before the first header.
        // That bucket is filtered out, so those products are not in the result.
        val groups = orderedList
            .asSequence()
            .fold(
                initial = listOf<Pair<ProductHeader?, MutableList<Product>>>(Pair(null, mutableListOf())),
                operation = { acc: List<Pair<ProductHeader?, MutableList<Product>>>, item: ProductBase ->
                    when (item) {
                        is ProductHeader -> acc + Pair<ProductHeader?, MutableList<Product>>(item, mutableListOf())
                        is Product -> acc.apply { lastOrNull()?.second?.add(item) }
                        else -> acc
                    }
                }
            )
            .filter { it.first != null }
            .toList()

        return mutableListOf<ProductBase>().also { list ->
            groups.forEach { group ->
                var balance = BigDecimal.ZERO
                val header = group.first
                val products = group.second
                products.forEach { product ->
                    val balanceIncludingTimeBalance = product.nearTimeBalance ?: product.balance
                    balance = balance.plus(balanceIncludingTimeBalance)
                }
                list.addAll(listOfNotNull(header) + products)
            }
        }
    }

    /**
     Creates headers for the **DKBGiro** that is parent and its linked child accounts
     */
    private fun addGiroHeaders(parent: List<Product>, products: List<Product>): List<ProductBase> {
        val orderedListOfProductsIncludingTestProducts = ArrayList<ProductBase>(parent)
        // Filter any DKB products that are parents
        val giroProducts = parent.filter { it.isDKBGiro() }

        // Parent header names for DKB Products
        val headerNames: Set<Text> = giroProducts.map { it.headerName() }.toSet()
        val shouldHaveParentHeaders = shouldHaveParentHeader(products)

        // This is true when there are no products or at least one DKBGiro header exists. Its
        // negation therefore means "products exist but none are DKBGiro parents".
        val hasOtherProducts = products.isEmpty() || headerNames.isNotEmpty()
        // Show header to other if
        // 1. There are products that need a parent header
        // OR
        // 2. There are products on the list but no DKBGiro header
        val shouldGroupProducts = shouldHaveParentHeaders || hasOtherProducts.not()

        if (headerNames.isNotEmpty() || shouldGroupProducts) {
            // Each index is looked up again because every insertion shifts the later positions.
            headerNames.forEach {
                val insertionIndex = orderedListOfProductsIncludingTestProducts.size
                // A DKBGiro header goes in front of the first parent carrying that header name, or
                // at the end if none does.
                val parentIndex = orderedListOfProductsIncludingTestProducts.firstOrNull { product ->
                    product.matchesHeader(it)
                }?.let {
                    orderedListOfProductsIncludingTestProducts.indexOf(it)
                }

                val index = parentIndex ?: insertionIndex
                orderedListOfProductsIncludingTestProducts.add(index, ProductHeader.generate(it, dataManager.ensureGroupId(), ""))
            }

            // The "other" header goes in front of the first non-DKBGiro product, or at the end if
            // there is none.
            if (shouldGroupProducts) createOtherHeader().let {
                val nonDkbGiroIndex = orderedListOfProductsIncludingTestProducts.firstOrNull { product ->
                    product is Product && !product.isDKBGiro()
                }
                val otherIndex = nonDkbGiroIndex?.let {
                    orderedListOfProductsIncludingTestProducts.indexOf(it)
                }
                val index = otherIndex ?: orderedListOfProductsIncludingTestProducts.size
                orderedListOfProductsIncludingTestProducts.add(index, it)
            }
        }

        return orderedListOfProductsIncludingTestProducts
    }

    private fun addUngroupedProducts(
        products: List<Product>,
        productGroupList: List<ProductGroup>,
        orderedListOfProducts: MutableList<ProductBase>
    ): List<ProductBase> {
        // These are the IDs of every product mapped in any group. For loans, both the loan ID and
        // the product ID count as mapped.
        val productIds = productGroupList.flatMap { it.indexByProductId().values.map(::Identifier) }
        val productsWithoutGroups = products.filter {
            val isInGroup = if (it.type == ProductCardType.LOAN) {
                productIds.contains(it.loanData?.id).or(productIds.contains(it.id))
            } else {
                productIds.contains(it.id)
            }

            isInGroup.not()
        }

        if (productsWithoutGroups.isNotEmpty()) {
            val id = dataManager.ensureGroupId()
            var balance = BigDecimal.valueOf(0)
            productsWithoutGroups.forEach {
                // The near-time balance takes precedence over the booked balance when present.
                val balanceIncludingTimeBalance = it.nearTimeBalance ?: it.balance
                balance += balanceIncludingTimeBalance
            }

            val header = ProductHeader.generate(
                title = ofResource(CodeConstants.otherProductsLabel),
                id = id,
                amount = if (productsWithoutGroups.size > 1) balance.formatEuro() else String.defaultString()
            )

            // The "other" header and its products always come after all configured groups.
            orderedListOfProducts.add(header)
            orderedListOfProducts.addAll(productsWithoutGroups)
        }

        return orderedListOfProducts
    }

    /**
     * Returns [Comparator] to sort products.
     * Ordering from top to bottom:
     * checking accounts, active cards (same rank as headers), broker, savings accounts, else
     */
    private fun productComparator() = object : Comparator<ProductBase> {

        // A lower value is shown higher: checking -1, headers and active cards 0, broker 1,
        // savings 2, others 3. Any other ProductBase type throws.
        override fun compare(a: ProductBase, b: ProductBase): Int {
            val p1Priority = when (a) {
                is ProductHeader -> 0
                is Product -> when {
                    a.isCheckingAccount() -> -1
                    a.isActiveCard() -> 0
                    a.isBroker() -> 1
                    a.isSavingsProduct() -> 2
                    else -> 3
                }
                else -> throw IllegalArgumentException("Invalid type")
            }

            val p2Priority = when (b) {
                is ProductHeader -> 0
                is Product -> when {
                    b.isCheckingAccount() -> -1
                    b.isActiveCard() -> 0
                    b.isBroker() -> 1
                    b.isSavingsProduct() -> 2
                    else -> 3
                }
                else -> throw IllegalArgumentException("Invalid type")
            }

            return p1Priority.compareTo(p2Priority)
        }
    }

    private fun Product.isBroker() = type == ProductCardType.BROKER

    private fun Product.isCheckingAccount() = type == ProductCardType.GIRO && productIsSavingsAccount().not()

    private fun Product.isSavingsProduct() = type == ProductCardType.GIRO && productIsSavingsAccount()

    /**
     * Any orderState other than true means the card is not active.
     */
    private fun Product.isActiveCard() = type == ProductCardType.VISA &&
        isNotExpired() && isNotBlocked() && orderState() == true

    /**
     * Returns header with non-DKBGiro products.
     */
    private fun createOtherHeader() = ProductHeader.generate(
        title = Text.Res(CodeConstants.otherProductsLabel),
        id = dataManager.ensureGroupId(),
        amount = ""
    )

    /**
     * Indicates if passed product list contains accounts that don't have parent for linking transactions
     */
    private fun hasOrphanAccounts(products: List<Product>): Boolean {
        val childAccounts: List<Product> = products
            .filter { it.isParent().not() }

        val accountIbans = childAccounts
            .mapNotNull { it.referenceAccount?.iban?.value }

        val parentAccountNumbers = products
            .filter { it.isParent() }
            .map { it.number }

        if (accountIbans.isEmpty()) {
            return false
        }

        for (iban in accountIbans) {
            // An orphan is a child whose reference IBAN is not contained in any parent's number.
            // Children without a reference IBAN never count.
            if (parentAccountNumbers.isEmpty() || parentAccountNumbers.none { it.contains(iban) }) {
                return true
            }
        }

        return false
    }

    /**
     * Indicates if a given product list contains non-DKBGiro parent accounts or accounts without a parent
     */
    private fun shouldHaveParentHeader(products: List<Product>): Boolean {
        if (products.isNotEmpty()) {
            products.forEach {
                // Any non-DKBGiro parent alone is enough to require a parent header.
                if (!it.isDKBGiro() && it.isParent()) return true
            }
        }
        return hasOrphanAccounts(products)
    }

    /**
     * Returns `true` if the given [ProductBase] has [header] as its header name, `false` otherwise.
     * If the given model is not a [Product] it will always return `false`.
     *
     * @param header The header to compare against
     */
    private fun ProductBase.matchesHeader(header: Text) = this is Product && this.headerName() == header

    /**
     * Extracts all parent products.
     * Parent must always be displayed **before** its linked product.
     *
     * Example after sorting (no header displayed yet):
     * Parent1,
     * Parent2,
     * Parent3
     */
    private fun extractParentProducts(products: List<Product>): List<Product> {
        // sortedWith is stable, so the second sort keeps the earlier order for equal ranks:
        // DKBGiro first, then shorter holder name, with a null holder length first.
        return products
            .sortedWith(compareBy<Product>({ it.isDKBGiro().not() }, { it.holder?.value?.length }))
            .sortedWith(productComparator())
            .filter { it.isParent() }
    }

    /**
     * Returns the products that can be chosen as transfer target for the selected account.
     */
    fun filterTransferTargets(products: List<Product>, selectedAccount: Product?): List<Product> {
        val targets: List<Product> = buildList {
            // With no selected account, only products whose number is null are dropped by the
            // self-match check.
            products.forEach { product ->
                if (product.number != selectedAccount?.number &&
                    product.productId != AccountType.PG_STAND_5 &&
                    product.productId != AccountType.PRIV_DIREKT &&
                    product.isDKBProduct &&
                    product.isAccountOrCard() &&
                    product.isEligibleForCreditCardPayIn(selectedAccount)
                ) {
                    add(product)
                }
            }
        }

        return targets
    }

    private fun Product.isEligibleForCreditCardPayIn(selectedAccount: Product?): Boolean {
        val isFeatureToggleOn = featureToggleService.isEnabled(FeatureToggle.CREDIT_CARD_PAY_IN)

        // With the toggle on, a card is a target only if its reference IBAN equals the selected
        // account's number and the user owns the card. A null selection excludes all cards. Other
        // product types always pass.
        return if (isFeatureToggleOn && type == ProductCardType.VISA) {
            selectedAccount != null &&
                // iban equals selected account
                selectedAccount.number == referenceAccount?.iban?.value &&
                // relationship is owner
                (relationship == UserCardRelationship.OWNER)
        } else {
            true
        }
    }

    private fun Product.isAccountOrCard(): Boolean {
        return type == ProductCardType.VISA ||
            productType == ProductType.CHECKING_ACCOUNT_PRIVATE ||
            productType == ProductType.CHECKING_ACCOUNT_BUSINESS
    }

    /**
     * Creates a list of all products grouped under headers:
     * parent products with their linked products.
     */
    fun organizeProducts(products: List<Product>): List<ProductBase> {
        // These steps depend on each other in order: parents with headers first, then children
        // behind parents, then grouping by the headers.
        val parentProducts: List<Product> = extractParentProducts(products)
        val productsWithGiroHeaders = addGiroHeaders(parentProducts, products)
        val orderedListOfProductsIncludingTestProducts = sortProductsUnderParents(productsWithGiroHeaders, products)

        return groupByHeaders(orderedListOfProductsIncludingTestProducts)
    }

    /**
     * Organizes [Product] objects according to a given list of [ProductGroup].
     * First step is to sort all groups by their index.
     * Afterwards we can map the products to their respective index and group.
     * Remaining [Product] objects are categorized into one additional group.
     */
    fun organizeProductsByGroups(products: List<Product>, productGroupList: List<ProductGroup>): List<ProductBase> {
        return if (productGroupList.isNotEmpty()) {
            // compareValues places a null index before any value.
            val sortedGroups = productGroupList.sortedWith(GroupIndexComparator())
            groupProductsByGroup(products, sortedGroups)
        } else {
            organizeProducts(products)
        }
    }

    private fun groupProductsByGroup(products: List<Product>, productGroupList: List<ProductGroup>): List<ProductBase> {
        val orderedListOfProductsIncludingTestProducts = mutableListOf<ProductBase>()

        productGroupList.forEach {
            val groupedProducts: MutableList<Product> = mutableListOf()
            // Products are placed in ascending key order of the mapping. Mapped IDs that match no
            // product are skipped.
            val indexByProductId = it.indexByProductId().toSortedMap()
            indexByProductId.entries.forEach { entry ->
                val product = products.firstOrNull { product ->
                    if (product.type == ProductCardType.LOAN) {
                        val id = product.loanData?.id?.value
                        (id == entry.value).or(product.id.value == entry.value)
                    } else {
                        product.id.value == entry.value
                    }
                }

                // Only the first matching product is taken. A product mapped in several groups
                // appears in each of them.
                product?.let { product -> groupedProducts.add(product) }
            }

            var balance = BigDecimal.valueOf(0)
            groupedProducts.forEach {
                val balanceIncludingTimeBalance = it.nearTimeBalance ?: it.balance
                balance += balanceIncludingTimeBalance
            }

            // A header is emitted even for an empty group. In that case addAsGrouping is false.
            val otherMappedProducts = listOf<ProductBase>(
                ProductHeader.generate(
                    title = ofValue(it.displayName.orEmpty()),
                    id = it.id.value,
                    amount = if (groupedProducts.size > 1) balance.formatEuro() else String.defaultString(),
                    hasProducts = groupedProducts.isNotEmpty()
                )
            ) + groupedProducts

            orderedListOfProductsIncludingTestProducts.addAll(otherMappedProducts)
        }

        return addUngroupedProducts(products, productGroupList, orderedListOfProductsIncludingTestProducts)
    }

    private class GroupIndexComparator : Comparator<ProductGroup> {
        override fun compare(o1: ProductGroup, o2: ProductGroup): Int {
            val o1Index = o1.index
            val o2Index = o2.index
            return compareValues(o1Index, o2Index)
        }
    }
}
