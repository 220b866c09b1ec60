/*
 * Defines the fixed depot tracking keys as TrackingKey constants, each built from an event name
 * string.
 */
package app.tracking7

import app.tracking2.KeyHolder
import kotlin.jvm.JvmInline

interface TrackingKey : KeyHolder {
    companion object {
        val instrumentDetailsClicked: TrackingKey = key("depot_overview_instrument_details_clicked")

        val buyClicked: TrackingKey = key("depot_trading_in_app_buy_clicked")

        val sellClicked: TrackingKey = key("depot_trading_in_app_sell_clicked")

        val wphgClicked: TrackingKey = key("depot_order_wphg_clicked")

        /**
         * Key is private to this interface, so the constants here are built through this factory,
         * each one once when the companion object initialises.
         */
        private fun key(key: String): TrackingKey = Key(key)
    }

    @JvmInline
    private value class Key(override val key: String) : TrackingKey
}
