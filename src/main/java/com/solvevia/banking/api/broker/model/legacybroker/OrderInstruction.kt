package com.solvevia.banking.api.broker.model.legacybroker

import com.solvevia.banking.api.core.model.MfaId
import java.io.Serializable

/**
 * A placed order that waits for its MFA confirmation.
 */
data class OrderInstruction(
    val id: String,
    val mfaId: MfaId,
    val orderStatus: OrderStatus
) : Serializable
