package card.repository

import com.solvevia.banking.api.core.model.MfaStatus
import com.solvevia.banking.api.xpay.model.Enrollment
import com.solvevia.banking.api.xpay.model.EnrollmentStatus
import com.solvevia.banking.api.xpay.model.TokenState
import com.solvevia.banking.api.xpay.model.WalletProvider
import com.solvevia.banking.base.security.authentication.AuthenticationService
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import xpay.XPayApi

/**
 * Click-to-pay enrollment of a card through XPay: an enrollment is created for the click-to-pay
 * wallet, approved through MFA when the server asks for it, then activated for click-to-pay.
 */
class CardRepository(
    private val xPayApi: XPayApi,
    private val authOperations: AuthenticationService
) {

    fun enroll(cardId: String): Completable =
        xPayApi.service.createEnrollment(cardId, WalletProvider.CLICK_TO_PAY)
            .flatMap(::authorize)
            .flatMapCompletable { xPayApi.service.deleteEnrollment(it.id.value) }

    /**
     * A card counts as enrolled while it has an active click-to-pay token.
     */
    fun isEnrolled(cardId: String): Single<Boolean> =
        xPayApi.service.getVisaTokens(cardId).map { tokens ->
            tokens.any { it.walletProvider == WalletProvider.CLICK_TO_PAY && it.state == TokenState.ACTIVE }
        }

    private fun authorize(enrollment: Enrollment): Single<Enrollment> =
        if (enrollment.status != EnrollmentStatus.MFA_REQUIRED) {
            Single.just(enrollment)
        } else {
            authOperations.startMfaVerification(enrollment.mfaId).flatMap { authState ->
                if (authState.requireMfaProcess().status == MfaStatus.Authorized) {
                    Single.just(enrollment)
                } else {
                    Single.error(IllegalStateException("Invalid status"))
                }
            }
        }
}
