/*
 * Holds an MFA id and combines it with a caller-supplied id into a ChangePassword, wrapping each
 * string in Id or MfaId.
 */
package com.solvevia.banking.api.selfservice.internal.model

import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.common.Id

import com.solvevia.banking.api.selfservice.model.ChangePassword

data class ChangePasswordData(val mfaId: String) {

    fun toChangePassword(id: String): ChangePassword {
        return ChangePassword(id = Id(id), mfaId = MfaId(mfaId))
    }
}
