/*
 * Property keys are made only through the companion's createKey, which wraps a string in a private
 * inline class; item is public, state stays private.
 */
package app.tracking3

import app.tracking2.PropertyKey as TrackingPropertyKey

sealed interface PropertyKeys : TrackingPropertyKey {

    companion object {
        val item = createKey("item")
        private val state = createKey("state")

        private fun createKey(key: String): PropertyKeys {
            return PropertyKey(key)
        }
    }

    @JvmInline
    private value class PropertyKey(override val key: String) : PropertyKeys
}
