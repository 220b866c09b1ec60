/*
 * Provides the entry and type property names for tracking maps, each built once in KEYS and
 * wrapped in a private value class exposed only as PropertyKey.
 */
package app.tracking9

import app.tracking2.PropertyKey as BasePropertyKey

interface PropertyKey : BasePropertyKey {

    companion object KEYS {
        val entryKey = createKey("entry")
        val typeKey = createKey("type")

        private fun createKey(key: String): PropertyKey = PropertyKeyImpl(key)
    }


    @JvmInline
    private value class PropertyKeyImpl(override val key: String) : PropertyKey {

        override
        fun toString(): String {
            return "PropertyKey(key=$key)"
        }

    }
}
