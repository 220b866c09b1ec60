/*
 * Asks the email service for an address change, then starts multi-factor verification, all as one
 * Single. The update step copies the returned mfa and process ids into the configuration. The
 * change step then starts verification with that mfa id, so the two compose calls must stay in
 * this order.
 */
package app.personalinfo

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleTransformer
import com.solvevia.banking.base.security.authentication.AuthenticationService
import compose.Keep
import personal.info.EmailChangeService
import settings.email.EmailChangeConfiguration

@Keep
class EmailChangeInteractor(
    private val authOperations: AuthenticationService,
    private val repository: EmailChangeService
) {

    /**
     * isChangeEmail is true only when prevEmailId is non-blank.
     */
    fun requestEmailChange(emailAddress: String, prevEmailId: String?): Single<EmailChangeConfiguration> =
        Single.just(EmailChangeConfiguration(emailAddress, prevEmailId, isChangeEmail = !prevEmailId.isNullOrBlank()))
            .compose(updateEmailTransformer())
            .compose(changeEmailTransformer())

    private fun changeEmailTransformer() =
        SingleTransformer(this::applyChangeEmail)

    /**
     * Re-emits the same configuration after verification starts, dropping the verification result.
     */
    private fun applyChangeEmail(single: Single<EmailChangeConfiguration>) =
        single.flatMap { changeEmail ->
            authOperations.startMfaVerification(changeEmail.mfaId)
                .flatMap { Single.just(changeEmail) }
        }

    private fun updateEmailTransformer() =
        SingleTransformer(this::applyUpdateEmail)

    private fun applyUpdateEmail(single: Single<EmailChangeConfiguration>) =
        single.flatMap {
            repository.requestEmailChange(it.newEmailAddress, it.prevEmailId.orEmpty())
                .map { resultChangeEmail ->
                    it.copy(mfaId = resultChangeEmail.mfaId, processId = resultChangeEmail.id)
                }
        }

}
