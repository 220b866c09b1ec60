/*
 * Holds the state of one email change. Only the new address is required. The process starts at
 * INITIALIZED with zero verifications and isChangeEmail set to true.
 */
package settings.email

import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.api.selfservice.domain.ProcessStatus

data class EmailChangeConfiguration(
    val newEmailAddress: String,
    val prevEmailId: String? = null,
    val mfaId: MfaId? = null,
    val processId: Identifier? = null,
    val processStatus: ProcessStatus = ProcessStatus.INITIALIZED,
    val verificationCount: Int = 0,
    val isChangeEmail: Boolean = true
)
