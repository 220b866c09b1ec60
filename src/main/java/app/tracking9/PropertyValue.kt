/*
 * Provides fixed property values for tracking maps as PropertyValue wrappers built once in the
 * KEYS companion. Callers read .value for the raw string, as AccountsTracker does before putting
 * it into a map.
 */
package app.tracking9

import app.tracking2.PropertyValue as BasePropertyValue

interface PropertyValue : BasePropertyValue {

    companion object KEYS {
        val moreTransactionsValue = createValue("more_transactions")
        val accountsValue = createValue("accounts")
        val accountValue = createValue("account")
        val creditCardValue = createValue("creditcard")

        private fun createValue(value: String): PropertyValue = PropertyValueImpl(value)
    }


    @JvmInline
    private value class PropertyValueImpl(override val value: String) : PropertyValue {

        override
        fun toString(): String {
            return "PropertyValue(value=$value)"
        }

    }
}
