/*
 * Supplies a CashInShopService, as CashInShopApi.createProvider builds it.
 */
package app.melsanex

interface CashInShopServiceProvider {

    fun getService(): CashInShopService
}
