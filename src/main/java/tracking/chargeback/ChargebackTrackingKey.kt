/*
 * Defines the chargeback tracking keys over KeyHolder. A private inline value class wraps each
 * event string, so only the companion can create keys.
 */
package tracking.chargeback

import app.tracking2.KeyHolder
import kotlin.jvm.JvmInline

interface ChargebackTrackingKey : KeyHolder {

    companion object {

        val otherReasonsClicked = keyOf("chargeback_other_reasons_clicked")

        @Suppress("SameParameterValue")
        private fun keyOf(key: String): ChargebackTrackingKey = Key(key)
    }

    @JvmInline
    private value class Key(override val key: String) : ChargebackTrackingKey
}
