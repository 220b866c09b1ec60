package com.solvevia.banking.api.selfservice.domain

import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable

/**
 * A requested change of the tax information, to be confirmed by MFA.
 */
data class TaxManagementMfaData(
    val id: Id,
    val mfaId: MfaId
) : Serializable
