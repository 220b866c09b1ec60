/*
 * Builds ProductStore from four scope lookups: the products use case, configuration repository,
 * product ordering helper and scheduler provider; passed parameters are ignored.
 */
package app.di5

import app.product.ProductStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProductStoreDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = ProductStore(
        getProductsUseCase = scope.get(),
        configurationRepository = scope.get(),
        productOrderingHelper = scope.get(),
        schedulerProvider = scope.get()
    )
}
