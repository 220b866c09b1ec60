/*
 * Wraps one OrderStatus so an order instruction's status can be serialized.
 */
package com.solvevia.banking.api.broker.model.legacybroker

import java.io.Serializable

data class OrderInstructionStatus(val orderStatus: OrderStatus) : Serializable
