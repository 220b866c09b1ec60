/*
 * Passes card configuration, PIN submission and configured-card lookups straight through to the
 * self-service service. It hands back that service's RxJava Single unchanged, adding no scheduler
 * or error handling, so subscribers receive any failure as onError.
 */
package app.card

import app.selfservice.SelfServiceProvider
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.selfservice.domain.ConfiguredCard
import compose.Keep
import io.reactivex.rxjava3.core.Single

@Keep
class ConfiguredCardRepository(
    private val selfServiceApi: SelfServiceProvider
) {

    /**
     * userId is nullable and is forwarded exactly as given.
     */
    fun configureCard(
        cardId: String,
        userId: String?,
        encryptedPin: String
    ): Single<ConfiguredCard> {
        return selfServiceApi.service.configureCard(cardId, userId, encryptedPin)
    }

    fun submitPin(cardId: String, encryptedPin: String): Single<ConfiguredCard> {
        return selfServiceApi.service.setCardPin(cardId, encryptedPin)
    }

    fun getConfiguredCard(cardId: Id): Single<ConfiguredCard> {
        return selfServiceApi.service.getConfiguredCard(cardId)
    }
}
