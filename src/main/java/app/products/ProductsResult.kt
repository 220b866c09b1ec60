/*
 * Result of a product load; only failure is modelled, and it carries its Throwable.
 */
package app.products

sealed interface ProductsResult {
    class LoadFailed(val error: Throwable) : ProductsResult
}
