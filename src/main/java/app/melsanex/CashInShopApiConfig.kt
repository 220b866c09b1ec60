/*
 * Holds one immutable base URL string, with data-class equality and copy.
 */
package app.melsanex

data class CashInShopApiConfig(
    val baseUrl: String,
)
