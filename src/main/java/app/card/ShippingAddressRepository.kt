/*
 * Loads a card's shipping addresses on the IO scheduler and wraps the outcome in Kotlin's Result,
 * so subscribers receive failures as values rather than as error signals.
 */
package app.card

import app.scheduling.SchedulerProvider
import app.selfservice.SelfServiceProvider
import com.solvevia.banking.api.selfservice.domain.ShippingAddress
import compose.Keep
import io.reactivex.rxjava3.core.Single

@Keep
class ShippingAddressRepository(
    private val selfServiceApi: SelfServiceProvider,
    private val schedulerProvider: SchedulerProvider
) {

    fun getShippingAddresses(cardId: String): Single<Result<List<ShippingAddress>>> {
        // Because onErrorReturn follows map, a failed call emits Result.failure carrying the
        // Throwable.
        return selfServiceApi.service.getShippingAddresses(cardId)
            .subscribeOn(schedulerProvider.ioScheduler)
            .map { Result.success(it) }
            .onErrorReturn(::toFailure)
    }

    private fun toFailure(it: Throwable): Result<List<ShippingAddress>> {
        return Result.failure(it)
    }
}
