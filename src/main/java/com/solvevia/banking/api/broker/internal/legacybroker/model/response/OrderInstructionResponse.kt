/*
 * Converts an order-instruction resource, tagged with the type string "zenteVan", into
 * OrderInstruction with its MFA id and a parsed order status.
 */
package com.solvevia.banking.api.broker.internal.legacybroker.model.response

import com.undabot.izzy.annotations.Type as ResourceType

import com.undabot.izzy.models.IzzyResource as BrokerRepository

import androidx.annotation.Keep as ResponseModel

import com.solvevia.banking.api.broker.model.legacybroker.OrderInstruction
import com.solvevia.banking.api.broker.model.legacybroker.OrderStatus
import com.solvevia.banking.api.core.model.MfaId
import com.solvevia.banking.api.core.model.common.Identifier

@ResourceType(type = "zenteVan")
@ResponseModel
internal data class OrderInstructionResponse(
    val mfaId: String,
    val orderStatus: String
) : BrokerRepository() {
    /**
     * The id is wrapped in Identifier and then read back through value, so OrderInstruction gets
     * the raw value and not the wrapper. The status text is parsed by OrderStatus.create.
     */
    fun toOrderInstruction() = OrderInstruction(
        id = id?.let { Identifier(it).value } ?: error("Required field"),
        mfaId = MfaId(mfaId),
        orderStatus = OrderStatus.create(orderStatus)
    )
}
