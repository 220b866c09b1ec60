/*
 * Typed tracking property keys, each wrapping its string in a private inline class. messageKey
 * labels the error text that TransferTracker.trackError attaches.
 */
package app.tracking5

interface PropertyKey : app.tracking2.PropertyKey {

    companion object {
        val messageKey = createKey("message")

        private fun createKey(key: String): PropertyKey = PropertyKeyImpl(key)
    }

    /**
     * Implementation version of [PropertyKey].
     */
    @JvmInline
    private value class PropertyKeyImpl(
        override val key: String,
    ) : PropertyKey {

        override fun toString(): String = "PropertyKey(key=$key)"
    }
}
