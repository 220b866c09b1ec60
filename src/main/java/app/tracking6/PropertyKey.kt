/*
 * Property keys for tracking events, built in the companion through a private inline class that
 * wraps the key string; documentTypeKey names the document type property.
 */
package app.tracking6

interface PropertyKey : app.tracking2.PropertyKey {

    companion object {

        private fun createKey(key: String): PropertyKey {
            return PropertyKeyImpl(key)
        }

        val documentTypeKey: PropertyKey = createKey("document_type")

    }

    @JvmInline
    private value class PropertyKeyImpl(override val key: String) : PropertyKey {
        override fun toString(): String = "PropertyKey(key=$key)"
    }

}
