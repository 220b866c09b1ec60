/*
 * Declares named tracking keys as companion constants. Each one wraps its event string in a
 * private inline value class that can only be created through key(). TrackingKey extends
 * KeyHolder, and Key satisfies it by exposing the string as key, which the tracking service
 * receives.
 */
package app.tracking4

import app.tracking2.KeyHolder
import kotlin.jvm.JvmInline

interface TrackingKey : KeyHolder {

    companion object {

        private val newOrderClicked = key("new_order_clicked")

        val scheduledTransferNewOrderClicked = key("scheduled_transfer_new_order_clicked")

        val scheduledTransferNewOrderBottomMenu = key("scheduled_transfer_new_order_bottom_menu")

        val scheduledTransferDetails = key("scheduled_transfer_details")

        val recurringTransferDetails = key("recurring_transfer_details")

        val savingsOrdersDetails = key("savings_orders_details")

        val newSavingsOrderSummary = key("new_savings_order_summary")

        val newSavingsOrderClicked = key("new_savings_order_clicked")

        val newStandingOrderClicked = key("new_standing_order_clicked")

        val scheduledTransferDeleted = key("scheduled_transfer_deleted")

        val orderEditStarted = key("order_edit_started")

        val recurringPaymentDeleted = key("recurring_payment_deleted")

        /**
         * Returns the interface type, so the Key class itself stays hidden from callers.
         */
        private fun key(key: String): TrackingKey = Key(key)
    }

    @JvmInline
    private value class Key(override val key: String) : TrackingKey
}
