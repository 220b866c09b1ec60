/*
 * Rewrites each product list with per-product config overrides, then sorts it with the current
 * configuration. A configuration failure is tracked and answered with the unmodified list; product
 * source errors are exposed separately on the IO scheduler.
 */
package app.product

import app.banking.cache.ConfigurationRepository
import app.banking.support.productConfigs
import app.log.TrackingDispatcher
import app.products2.ProductListProvider
import app.scheduling.SchedulerProvider
import app.text3.ofValue
import com.solvevia.banking.api.configuration.model.Configuration
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.ProductCardType
import compose.Keep
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import productorder.ProductSorter

/**
 * Provides products with their configured names and balance flags applied, ordered by [ProductSorter].
 */
@Keep
internal class ProductStore(
    private val getProductsUseCase: ProductListProvider,
    private val configurationRepository: ConfigurationRepository,
    private val productOrderingHelper: ProductSorter,
    private val schedulerProvider: SchedulerProvider,
) {

    /**
     * A null type reads every product; requireOrdering is only handed on to the sorter.
     */
    fun observeProducts(type: ProductCardType? = null, requireOrdering: Boolean = false): Observable<List<Product>> {
        return (type?.let { getProductsUseCase.getProductsByType(it) } ?: getProductsUseCase.getProducts())
            .compose(orderingTransformer(requireOrdering))
    }

    /**
     * Emits the matching product from every full list, unfiltered by type and without required
     * ordering, and emits nothing while no product has that id.
     */
    fun observeProduct(productId: Id): Observable<Product> {
        return observeProducts().flatMapIterable { it }.filter { product -> product.id == productId }
    }

    fun observeErrors(): Observable<Throwable> {
        return getProductsUseCase.errors.subscribeOn(schedulerProvider.ioScheduler)
    }

    /**
     * switchMap drops the previous list's config subscription when a new list arrives;
     * onErrorReturn emits the raw list once and ends only that inner stream, so later product
     * lists are still processed.
     */
    private fun orderingTransformer(requireOrdering: Boolean): ObservableTransformer<List<Product>, List<Product>> =
        ObservableTransformer { productsObservable ->
            productsObservable.switchMap { products ->
                configurationRepository.observeConfiguration()
                    .map { config ->
                        productOrderingHelper.sortProducts(requireOrdering, applyProductConfigs(products, config), config)
                    }
                    .doOnError { TrackingDispatcher.track(TrackingDispatcher.ErrorEvent(null, it)) }
                    .onErrorReturn { products }
            }
        }

    /**
     * Configs are keyed by product.id.value; an entry always overwrites includedInTotalBalance but
     * the name only when set, e.g. no name with excludedFromTotalBalance true keeps the name and
     * yields false.
     */
    private fun applyProductConfigs(products: List<Product>, config: Configuration) =
        config.productConfigs().let { configs ->
            products.map { product ->
                configs[product.id.value]?.let { config ->
                    product.copy(
                        name = config.name?.ofValue() ?: product.name,
                        includedInTotalBalance = !config.excludedFromTotalBalance,
                    )
                } ?: product
            }
        }
}
