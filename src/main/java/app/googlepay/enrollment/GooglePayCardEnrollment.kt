/*
 * Produces a Google Pay payment card reference for a card by creating an xPay enrollment, passing
 * its MFA id through the authentication service, and then either registering the card or deleting
 * its existing token. getPaymentCardReference picks the path from the card's current token state.
 * Both paths run getEnrollment, then authorizeEnrollment, then a final transformer, all subscribed
 * on the IO scheduler. getCardsWithTokens separately matches cached cards to wallet tokens by
 * their last four PAN digits.
 */
package app.googlepay.enrollment

import app.banking.cache.CardCache
import app.banking.support.formatFullName
import app.googlepay.GooglePayTokenManager
import app.scheduling.SchedulerProvider
import banking.card.details.CardDetails
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleTransformer
import com.solvevia.banking.api.card.model.Card
import com.solvevia.banking.api.core.model.MfaStatus
import com.solvevia.banking.api.xpay.model.Enrollment
import com.solvevia.banking.base.security.authentication.AuthenticationService
import com.solvevia.banking.googlepay.model.TokenState
import xpay.XPayApi

/**
 * Module for creating and managing enrollments for google pay
 */
class GooglePayCardEnrollment(
    private val xPayApi: XPayApi,
    private val authOperations: AuthenticationService,
    private val schedulerProvider: SchedulerProvider,
    private val googlePayService: GooglePayTokenManager,
    private val cardRepository: CardCache,
    private val appConfig: CardDetails
) {

    companion object

    /**
     * The enrollment must be authorized before addPaymentCard uses its id. subscribeOn moves the
     * whole chain, including the createEnrollment request, onto the IO scheduler.
     */
    private fun fetchOpaquePaymentCard(card: Card): Single<String> =
        getEnrollment(card.id.value)
            .compose(authorizedEnrollment())
            .compose(toOpaquePaymentCard(card))
            .subscribeOn(schedulerProvider.ioScheduler)

    private fun authorizedEnrollment() =
        SingleTransformer { upstream: Single<Enrollment> -> authorizeEnrollment(upstream) }

    /**
     * The enrollment passes through only when requireMfaProcess reports status Authorized. Any
     * other status fails the Single with IllegalStateException, so no payment card or token call
     * follows. Errors from createEnrollment or startMfaVerification reach the subscriber
     * unchanged.
     */
    private fun authorizeEnrollment(single: Single<Enrollment>): Single<Enrollment> {
        return single.flatMap { enrollment ->
            authOperations.startMfaVerification(enrollment.mfaId).flatMap { processingAuthState ->
                val authState = processingAuthState.requireMfaProcess()
                if (authState.status == MfaStatus.Authorized) {
                    Single.just(enrollment)
                } else {
                    Single.error(IllegalStateException("Invalid status"))
                }
            }
        }
    }

    private fun getEnrollment(id: String) =
        xPayApi.service.createEnrollment(id)

    /**
     * The holder name becomes an empty string when holder.person is null. The wallet and secure
     * element ids come from the token manager, and only the response's opaquePaymentCard is
     * emitted downstream.
     */
    private fun toOpaquePaymentCard(card: Card): SingleTransformer<Enrollment, String> =
        SingleTransformer { upstream ->
            upstream.flatMap { enrollment ->
                xPayApi.service.addPaymentCard(
                    enrollmentId = enrollment.id.value,
                    name = card.holder.person?.let {
                        it.formatFullName()
                    } ?: "",
                    countryCode = "DE",
                    clientWalletAccountId = googlePayService.walletId,
                    clientAppId = appConfig.status,
                    clientDeviceId = googlePayService.secureElementId
                ).map { it.opaquePaymentCard }
            }
        }

    private fun fetchIssuerTokenForCard(card: Card): Single<String> =
        getEnrollment(card.id.value)
            .compose(authorizedEnrollment())
            .compose(toIssuerTokenMapper(card))
            .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * Only the first token the card's stream emits is used. If that stream completes without
     * emitting, firstOrError fails the Single instead of giving a default. Any deleteToken error
     * is turned into an empty string.
     */
    private fun toIssuerTokenMapper(card: Card): SingleTransformer<Enrollment, String> =
        SingleTransformer { upstream ->
            upstream
                .flatMap { enrollment ->
                    googlePayService.observeCardToken(card).firstOrError().flatMap { token ->
                        // Once the token is removed its id is the reference; a failed removal gives none.
                        xPayApi.service.deleteToken(enrollment.id.value, token.issuerTokenId)
                            .toSingleDefault(token.issuerTokenId)
                            .onErrorReturnItem("")
                    }
                }
        }

    /**
     * Provides a payment card reference for the given card: the opaque payment card when the card has no token,
     * the issuer token id when its token needs identity verification, otherwise an empty string
     */
    fun getPaymentCardReference(card: Card) =
        when (googlePayService.getTokenState(card)) {
            null -> fetchOpaquePaymentCard(card)
            // Only this state leads to enrollment, MFA and token deletion. Any other non-null
            // state returns at once without a network call.
            TokenState.NEEDS_IDENTITY_VERIFICATION -> fetchIssuerTokenForCard(card)
            else -> Single.just("")
        }

    /**
     * Each source contributes a single snapshot, and zip combines them once both have emitted. If
     * either source completes empty, firstOrError fails the whole result.
     */
    fun getCardsWithTokens(): Single<List<Card>> {
        val observeTokens = googlePayService.observeTokens().firstOrError()
        val observeCards = cardRepository.observeAll().firstOrError()

        return Single.zip(observeTokens, observeCards) { tokens, cards ->
            val mapped = cards.associateBy { it.maskedPan.takeLast(4) }
            tokens.mapNotNull { mapped[it.fPanLastFour] }
        }
    }
}
