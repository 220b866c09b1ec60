/*
 * Holds the saved-state key that carries a delete result between screens.
 */
package com.solvevia.banking.orders.domain

object ScheduledTransferConstants {

    const val SCHEDULED_DELETE_STATUS_KEY = "scheduledTransferDeleteStatus"
}
