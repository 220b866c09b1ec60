/*
 * Turns a scheduled-transfers record into payments paired with readable account names.
 * observeConfiguredOrders streams the record's transfers through a transformer. For each transfers
 * list, that transformer subscribes to the product store and looks up debtor and creditor names by
 * IBAN. observeTransfers instead fetches once with caching and returns the raw payments.
 */
package orders

import app.orders.ScheduledTransfersRepository
import app.product.ProductStore
import app.text3.ofValue
import io.reactivex.rxjava3.core.ObservableTransformer as F_2
import io.reactivex.rxjava3.core.Single as I_2
import io.reactivex.rxjava3.core.Observable as z_2
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.payment.model.Payment
import com.solvevia.banking.orders.domain.ConfiguredOrder
import compose.Keep2

@Keep2
internal class ConfiguredOrdersUseCase(
    private val scheduledTransfersRepository: ScheduledTransfersRepository,
    private val getConfiguredProductsUseCase: ProductStore,
) {

    /**
     * Emits again whenever the stored record or the product list changes.
     */
    fun observeConfiguredOrders(id: Id): z_2<List<ConfiguredOrder>> {
        return scheduledTransfersRepository
            .observeOne(id)
            .map { it.transfers }
            .compose(configuredOrdersTransformer())
    }

    fun observeTransfers(id: Id): I_2<List<Payment>> {
        return scheduledTransfersRepository
            .fetchOneAndCache(id)
            .map { it.transfers }
    }

    private fun applyConfiguredOrders(transfers: z_2<List<Payment>>): z_2<List<ConfiguredOrder>> {
        return transfers
            .flatMap { recurringTransfer ->
                getConfiguredProductsUseCase
                    .observeProducts()
                    .map { configProducts ->
                        recurringTransfer.map { payment ->
                            val debtorName = configProducts.find { it.number == payment.debtor.account.iban.value }?.name ?: "".ofValue()
                            // A product matches when its number equals the account IBAN. With no
                            // match the name becomes empty text, so a payment to an unlisted IBAN
                            // gets a blank name.
                            val creditorName = configProducts.find { it.number == payment.creditor.account.iban.value }?.name ?: "".ofValue()
                            // The creditor name comes before the debtor name in this constructor.
                            ConfiguredOrder(payment, creditorName, debtorName)
                        }
                    }
            }
    }

    private fun configuredOrdersTransformer() = F_2<List<Payment>, List<ConfiguredOrder>> { transfers ->
        applyConfiguredOrders(transfers)
    }
}
