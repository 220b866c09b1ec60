package com.solvevia.banking.api.account.model

import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.common.Id
import java.io.Serializable

sealed class ChangePrivoLor(
    open val changeRequestId: Id,
    open val mfaId: MfaId,
    open val status: PrivoLorStatus
) : Serializable

/**
 * This is the same type as CreatePrivoLor, so changing one changes both.
 */
typealias ModifyPrivoLor = CreatePrivoLor
