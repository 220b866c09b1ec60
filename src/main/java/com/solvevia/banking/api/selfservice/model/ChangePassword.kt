package com.solvevia.banking.api.selfservice.model

import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable

/**
 * Data needed to change the password.
 */
data class ChangePassword(
    /**
     * Id
     */
    val id: Id,

    /**
     * Mfa id
     */
    val mfaId: MfaId
) : Serializable
