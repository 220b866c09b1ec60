/*
 * Starts MFA verification for one card. It loads the configured card by id, then starts
 * verification with that card's mfaId, so an error from either step ends the returned Completable
 * with that error.
 */
package app.card.mfa

import app.card.ConfiguredCardRepository
import io.reactivex.rxjava3.core.Completable as b_2
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.api.selfservice.domain.ConfiguredCard
import com.solvevia.banking.base.security.authentication.AuthenticationService
import compose.Keep2

@Keep2
internal class CardMfaAuthenticator(
    private val cardConfigurationRepository: ConfiguredCardRepository,
    private val authOperations: AuthenticationService
) {

    fun authenticateCard(cardId: Id): b_2 =
        cardConfigurationRepository.getConfiguredCard(cardId).flatMapCompletable {
            initiateMfa(it)
        }

    /**
     * ignoreElement drops the verification result, so callers see only completion or failure.
     */
    private fun initiateMfa(configuredCard: ConfiguredCard): b_2 =
        authOperations.startMfaVerification(configuredCard.mfaId).ignoreElement()

}
