/*
 * Builds the savings orders of an account in two passes over each repository response. The first
 * pass maps every order to a ConfiguredSavingsOrder, taking a label and an IBAN from the products
 * requested as GIRO from ProductListProvider. The second pass joins the result with ProductStore
 * to replace both account names, matched by product id. Both passes use flatMap, so each upstream
 * emission starts an inner subscription that re-emits whenever its product source emits. The order
 * of the two compose calls matters, because the second pass overwrites the accountName written by
 * the first.
 */
package orders

import app.orders.SavingsOrdersRepository
import app.product.ProductStore
import app.products2.ProductListProvider
import app.text3.ofValue
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.orders.domain.ConfiguredSavingsOrder
import com.solvevia.banking.orders.domain.SavingsOrderProduct
import com.solvevia.banking.orders.domain.SavingsOrdersResponse
import compose.Keep

@Keep
internal class SavingsOrdersUseCase(
    private val getSavingsOrderRepository: SavingsOrdersRepository,
    private val getConfiguredProductsUseCase: ProductStore,
    private val getProductsUseCase: ProductListProvider,
) {
    private fun productJoiner(): ObservableTransformer<List<ConfiguredSavingsOrder>, List<ConfiguredSavingsOrder>> =
        ObservableTransformer {
            applyProductJoin(it)
        }

    private fun applyProductJoin(observable: Observable<List<ConfiguredSavingsOrder>>): ObservableSource<List<ConfiguredSavingsOrder>> {
        // Only accountName changes here; copy keeps the id, accountNumber and IBAN from the first
        // pass. Products are matched on id, not on IBAN as in the recurring join, and an unmatched
        // side gets ofValue of an empty string.
        return observable.flatMap { savingsOrders ->
            getConfiguredProductsUseCase.observeProducts()
                .map { configProducts ->
                    savingsOrders.map {
                        it.copy(
                            creditor = it.creditor.copy(accountName = configProducts.firstOrNull { product -> product.id == it.creditor.accountId }?.name
                                ?: "".ofValue()),
                            debtor = it.debtor.copy(accountName = configProducts.firstOrNull { product -> product.id == it.debtor.accountId }?.name
                                ?: "".ofValue()),
                        )
                    }
                }
        }
    }

    private fun savingsOrdersTransform(): ObservableTransformer<SavingsOrdersResponse, List<ConfiguredSavingsOrder>> =
        ObservableTransformer {
            applySavingsOrdersMapping(it)
        }

    private fun applySavingsOrdersMapping(observable: Observable<SavingsOrdersResponse>): ObservableSource<List<ConfiguredSavingsOrder>> {
        // Products are requested with ProductCardType.GIRO; an order whose account id has no match
        // in that list gets an empty label and a null IBAN.
        return observable.flatMap { savingsOrders ->
            getProductsUseCase.getProductsByType(ProductCardType.GIRO)
                .map { products ->
                    savingsOrders.orders.map {
                        // The product's info text fills both accountNumber and the provisional
                        // accountName of the SavingsOrderProduct below.
                        val creditorAccountName = products.firstOrNull { product -> product.id == it.creditorAccountId }?.info ?: ""
                        val debtorAccountName = products.firstOrNull { product -> product.id == it.debtorAccountId }?.info ?: ""
                        // The IBAN comes from product.number and is wrapped in Iban only when it
                        // is non-null. Each field repeats its own first-match search over the
                        // list.
                        val creditorIban =
                            products.firstOrNull { product -> product.id == it.creditorAccountId }?.number?.let { iban -> Iban(iban) }
                        val debtorIban =
                            products.firstOrNull { product -> product.id == it.debtorAccountId }?.number?.let { iban -> Iban(iban) }
                        // The id, amountToRemain, execution day and next execution date pass
                        // through unchanged from the response order.
                        ConfiguredSavingsOrder(
                            savingsOrderId = it.id,
                            amountToRemain = it.amountToRemain,
                            dayOfMonthlyExecution = it.dayOfMonthlyExecution,
                            nextExecutionAt = it.nextExecutionAt,
                            creditor = SavingsOrderProduct(
                                accountId = it.creditorAccountId,
                                accountNumber = creditorAccountName,
                                accountName = creditorAccountName.ofValue(),
                                accountIban = creditorIban,
                            ),
                            debtor = SavingsOrderProduct(
                                accountId = it.debtorAccountId,
                                accountNumber = debtorAccountName,
                                accountName = debtorAccountName.ofValue(),
                                accountIban = debtorIban,
                            ),
                        )
                    }
                }
        }
    }

    /**
     * Each response from observeOne runs through the mapping pass and then the name join. A new
     * response, or an emission from either product source, therefore yields a fresh list.
     */
    fun getSavingsOrders(id: Id): Observable<List<ConfiguredSavingsOrder>> {
        return getSavingsOrderRepository.observeOne(id)
            .compose(savingsOrdersTransform())
            .compose(productJoiner())
    }
}
