/*
 * Provides the Bundle keys that callers write values under, and typed readers that read those
 * values back with a cast.
 */
package com.solvevia.banking.accounts.domain

import android.os.Bundle
import com.solvevia.banking.api.account.model.Transaction
import com.solvevia.banking.base.model.Product
import compose.Keep2

@Keep2
object SharedBundleHelper {
    const val TRANSACTION = "transaction"
    const val PRODUCT = "product"
    const val PRODUCT_ID = "productId"
    const val IBAN = "iban"
    const val START_DATE = "startDate"
    const val END_DATE = "endDate"
    /**
     * The stored key string differs from the constant's name, so writers must use the constant
     * rather than a literal.
     */
    const val TRAFFIC_FILTER = "cyroVia"
    const val SEARCH_QUERY = "searchQuery"

    /**
     * Both transaction readers read the same TRANSACTION key. The safe cast returns null when the
     * bundle is null, the key is absent or the stored object is the other Transaction type.
     */
    fun getAccountTransaction(arguments: Bundle?): Transaction? {
        return arguments?.getSerializable(TRANSACTION) as? Transaction
    }

    fun getCardTransaction(arguments: Bundle?): com.solvevia.banking.api.card.model.Transaction? {
        return arguments?.getSerializable(TRANSACTION) as? com.solvevia.banking.api.card.model.Transaction
    }

    /**
     * Unlike the transaction readers, a null bundle or a missing product throws
     * IllegalStateException through error.
     */
    fun getProduct(arguments: Bundle?): Product {
        return arguments?.getParcelable<Product>(PRODUCT) ?: error("Missing product")
    }
}
