/*
 * Runs a card credential lookup as one Single chain: a DTO seeded with only the card id passes
 * through three SingleTransformer steps, each flatMapping the previous result and copying new
 * fields into the DTO. The order is fixed, because the MFA step reads the mfaId that the lookup-id
 * step writes, and the update step reads its credentialLookupId. An error from any service call or
 * from the MFA check ends the chain, so later steps do not run.
 */
package app.card3

import app.card.api.CardServices
import app.scheduling.SchedulerProvider
import io.reactivex.rxjava3.core.Single as I_2
import io.reactivex.rxjava3.core.SingleTransformer as P_2
import com.solvevia.banking.api.card.internal.model.CredentialLookupId
import com.solvevia.banking.api.core.model.MfaStatus
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.base.security.authentication.AuthError
import com.solvevia.banking.base.security.authentication.AuthenticationService
import com.solvevia.banking.creditcards.domain.CredentialLookupDTO
import androidx.compose.runtime.internal.StabilityInferred as z_2

@z_2(parameters = 0)
class CredentialLookupUseCase(
    private val authOperations: AuthenticationService,
    private val cardApi: CardServices,
    private val schedulerProvider: SchedulerProvider,
) {
    /**
     * Starts MFA verification with the DTO's mfaId and lets the unchanged DTO through only when
     * the resulting status is Authorized; any other status fails the chain with
     * AuthError.ProcessNotAuthorized.
     */
    private fun mfaStep(): P_2<CredentialLookupDTO, CredentialLookupDTO> =
        P_2 {
            it.flatMap { initial ->
                authOperations.startMfaVerification(initial.mfaId)
                    .flatMap { authState ->
                        return@flatMap if (authState.requireMfaProcess().status == MfaStatus.Authorized) {
                            I_2.just(initial)
                        } else {
                            I_2.error(AuthError.ProcessNotAuthorized)
                        }
                    }
            }
        }

    private fun startLookup(cardId: String): I_2<CredentialLookupDTO> {
        return I_2.just(CredentialLookupDTO(cardId))
    }

    /**
     * Asks the card service for a credential lookup and copies its lookup id, mfaId and status
     * into the DTO, keeping cardId.
     */
    private fun lookupIdStep(): P_2<CredentialLookupDTO, CredentialLookupDTO> =
        P_2 {
            it.flatMap { dto ->
                val cardIdentifier = Identifier(dto.cardId)
                cardApi.cardService.getCredentialLookup(cardIdentifier)
                    .map { lookup ->
                        dto.copy(
                            credentialLookupId = lookup.credentialLookupId,
                            mfaId = lookup.mfaId,
                            status = lookup.status
                        )
                    }
            }
        }

    private fun updateStep(): P_2<CredentialLookupDTO, CredentialLookupDTO> =
        P_2 {
            it.flatMap { step ->
                val cardIdentifier = Identifier(step.cardId)
                // an empty id is sent when no lookup id is known yet
                val credentialLookupId = step.credentialLookupId ?: CredentialLookupId("")
                // The response's status, verification code and pan overwrite those DTO fields,
                // while the lookup id and mfaId from earlier steps are kept.
                cardApi.cardService.updateCredentialLookup(cardIdentifier, credentialLookupId)
                    .map {
                        step.copy(
                            status = it.status,
                            verificationCode = it.result.verification.code,
                            pan = it.result.pan
                        )
                    }
            }
        }

    fun fetchCredentialLookup(cardId: String): I_2<CredentialLookupDTO> {
        return startLookup(cardId)
            .compose(lookupIdStep())
            .compose(mfaStep())
            .compose(updateStep())
            .subscribeOn(schedulerProvider.ioScheduler)
    }
}
