/*
 * Holds the progress of sign-in, enrollment and MFA as one immutable value in which every field
 * starts as null, false or zero. Because it is a data class, an updated state comes from copy with
 * the learned fields filled in. The require functions read fields that must already be set and
 * throw IllegalStateException when one is still null, so each may be called only after that field
 * has been stored.
 */
package auth.state

import com.solvevia.banking.api.core.model.MfaChallenge
import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.MfaMethod
import com.solvevia.banking.api.core.model.MfaProcess
import com.solvevia.banking.api.core.model.FenbeVexEnrollment
import com.solvevia.banking.api.core.model.FenbeVexId

data class AuthState(
    val isEnrolled: Boolean? = null,
    val fenbeVexId: FenbeVexId? = null,
    private val fenbeVexDhsAppId: String? = null,
    val mfaId: MfaId? = null,
    val mfaProcess: MfaProcess? = null,
    private val mfaMethods: List<MfaMethod>? = null,
    val mfaMethod: MfaMethod? = null,
    private val mfaChallenge: MfaChallenge? = null,
    private val mfaChallengeCode: String? = null,
    private val fenbeVexEnrollment: FenbeVexEnrollment? = null,
    val verificationCount: Int = 0,
    val isUserSwitched: Boolean = false
) {
    /**
     * True only when isEnrolled is exactly true; both null and false give false.
     */
    val enrolled get() = isEnrolled == true
    fun requireMfaChallenge() = mfaChallenge ?: throw IllegalStateException("Uninitialized mfaChallenge")
    fun requireMfaChallengeCode() = mfaChallengeCode ?: throw IllegalStateException("Uninitialized mfaChallengeCode")
    fun requireMfaId() = mfaId ?: throw IllegalStateException("Uninitialized mfaId")
    fun requireMfaMethod() = mfaMethod ?: throw IllegalStateException("Uninitialized mfaMethod")
    fun requireMfaMethods() = mfaMethods ?: throw IllegalStateException("Uninitialized mfaMethods")
    fun requireMfaProcess() = mfaProcess ?: throw IllegalStateException("Uninitialized mfaProcess")
    fun requireFenbeVexDhsAppId() = fenbeVexDhsAppId ?: throw IllegalStateException("Uninitialized fenbeVexDhsAppId")
    fun requireFenbeVexEnrollment() = fenbeVexEnrollment ?: throw IllegalStateException("Uninitialized enrollment")
    fun requireFenbeVexId() = fenbeVexId ?: throw IllegalStateException("Uninitialized fenbeVexId")
}
