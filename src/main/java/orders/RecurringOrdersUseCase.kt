/*
 * Turns transfer responses for an account into payment lists, either as a cached fetch or as a
 * live list of ConfiguredOrder entries labelled with product names. getConfiguredOrders observes
 * the repository and takes the transfers out of each response. For each emitted list it subscribes
 * to the product store and names the creditor and debtor of every payment by IBAN.
 * getRecurringPayments skips the name join and maps the fetched-and-cached response to its
 * transfers.
 */
package orders

import app.orders.TransfersRepository
import app.product.ProductStore
import app.text3.ofValue
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.payment.model.Payment
import com.solvevia.banking.orders.domain.ConfiguredOrder
import com.solvevia.banking.orders.domain.TransfersResponse
import compose.Keep
import io.reactivex.rxjava3.functions.Function

@Keep
internal class RecurringOrdersUseCase(
    private val recurringTransfersRepository: TransfersRepository,
    private val getConfiguredProductsUseCase: ProductStore,
) {
    private fun recurringOrdersTransform(): ObservableTransformer<List<Payment>, List<ConfiguredOrder>> =
        ObservableTransformer {
            applyProductJoin(it)
        }

    private fun applyProductJoin(observable: Observable<List<Payment>>): ObservableSource<List<ConfiguredOrder>> {
        // flatMap gives each emitted payment list its own product subscription, and flatMap keeps
        // earlier inner subscriptions running, so every product-store emission re-maps the lists
        // emitted so far.
        return observable.flatMap { recurringTransfer ->
            getConfiguredProductsUseCase.observeProducts()
                .map { configProducts ->
                    recurringTransfer.map {
                        // A name comes from the first product whose number equals the payment's
                        // IBAN value; with no match it falls back to ofValue of an empty string.
                        ConfiguredOrder(
                            payment = it,
                            creditorAccountName = configProducts.firstOrNull { product -> product.number == it.creditor.account.iban.value }?.name
                                ?: "".ofValue(),
                            debtorAccountName = configProducts.firstOrNull { product -> product.number == it.debtor.account.iban.value }?.name
                                ?: "".ofValue(),
                        )
                    }
                }
        }
    }

    fun getConfiguredOrders(id: Id): Observable<List<ConfiguredOrder>> {
        return recurringTransfersRepository.observeOne(id)
            .map(RecurringTransfersToPayments)
            .compose(recurringOrdersTransform())
    }

    /**
     * Pulls response.transfers out so that the transformer downstream works on the payment list
     * alone.
     */
    object RecurringTransfersToPayments : Function<TransfersResponse, List<Payment>> {
        override fun apply(response: TransfersResponse): List<Payment> {
            return response.transfers
        }
    }

    /**
     * Reads through fetchOneAndCache instead of observeOne and adds no product names;
     * DeleteOrderUseCase calls this to reload after deleting a recurring order.
     */
    fun getRecurringPayments(id: Id) =
        recurringTransfersRepository.fetchOneAndCache(id)
            .map(PaymentsListExtractor)

    object PaymentsListExtractor : Function<TransfersResponse, List<Payment>> {
        override fun apply(response: TransfersResponse) = response.transfers
    }
}
