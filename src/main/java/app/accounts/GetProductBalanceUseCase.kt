/*
 * Derives the balance view for one product from the product list stream, producing a new value
 * each time the list emits.
 */
package app.accounts

import com.solvevia.banking.accounts.screens.model.BalanceDTO
import com.solvevia.banking.api.core.model.common.Identifier
import compose.Keep
import app.products2.ProductListProvider
import io.reactivex.rxjava3.core.Observable

@Keep
class GetProductBalanceUseCase(private val getProductsUseCase: ProductListProvider) {

    /**
     * If no product has the id, first throws and the Observable errors. Pending is nearTimeBalance
     * minus balance, or null when nearTimeBalance is null; for example, 120 and 100 give 20.
     */
    fun getBalance(productId: Identifier): Observable<BalanceDTO> =
        getProductsUseCase.getProducts()
            .map { products ->
                products.first { it.id == productId }
                    .let {
                        BalanceDTO(
                            balance = it.balance,
                            pending = it.nearTimeBalance?.subtract(
                                it.balance,
                            ),
                            nearTimeBalance = it.nearTimeBalance,
                        )
                    }
            }
}
