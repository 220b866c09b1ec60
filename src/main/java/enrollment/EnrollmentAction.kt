/*
 * User intents the enrollment screen can emit; only VerifyCardInWallet carries a payload, the
 * opaque data string.
 */
package enrollment

import compose.Keep

internal sealed interface EnrollmentAction {
    @Keep
    data object Enroll : EnrollmentAction

    @Keep
    data object TryAgainEnrollment : EnrollmentAction

    @Keep
    data object OpenWalletByCard : EnrollmentAction

    @Keep
    data class VerifyCardInWallet(val opaqueData: String) : EnrollmentAction

    @Keep
    data object NavigateBack : EnrollmentAction
}
