/*
 * Holds owner ids, the protected process and an MFA method; each field defaults to null.
 */
package app.zendebex

import com.solvevia.banking.api.core.model.MfaMethod
import com.solvevia.banking.api.core.model.MfaProtectedProcess

internal data class UserContractsProcessState(
    val ownersIds: List<String>? = null,
    val protectedProcess: MfaProtectedProcess? = null,
    val mfaMethod: MfaMethod.FenbeVex? = null,
)
