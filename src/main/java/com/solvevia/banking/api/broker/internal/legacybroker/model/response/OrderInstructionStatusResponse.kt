/*
 * Reads the status string of a "zenteVanStatus" resource and turns it into an
 * OrderInstructionStatus.
 */
package com.solvevia.banking.api.broker.internal.legacybroker.model.response

import com.undabot.izzy.annotations.Type as ResourceType

import com.undabot.izzy.models.IzzyResource as BrokerRepository

import com.solvevia.banking.api.broker.model.legacybroker.OrderInstructionStatus
import com.solvevia.banking.api.broker.model.legacybroker.OrderStatus

@ResourceType(type = "zenteVanStatus")
internal data class OrderInstructionStatusResponse(
    val orderStatus: String
) : BrokerRepository() {
    /**
     * Unlike the other mappers, this one never reads the resource id, so a missing id does not
     * stop the conversion.
     */
    fun toOrderInstructionStatus() = OrderInstructionStatus(
        orderStatus = OrderStatus.create(orderStatus)
    )
}
