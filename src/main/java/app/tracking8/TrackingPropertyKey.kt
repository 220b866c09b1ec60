/*
 * Defines the property names attached to tracking events, built the same way as TrackingKey: a
 * sealed interface whose private value class wraps each name string.
 */
package app.tracking8

sealed interface TrackingPropertyKey : app.tracking2.PropertyKey {

    companion object PropertyKeys {

        val biometricsType = createKey(key = "biometrics_type")
        val biometricsState = createKey(key = "biometrics_state")
        private val state = createKey(key = "state")

        private fun createKey(key: String): TrackingPropertyKey {
            return PropertyKey(key = key)
        }
    }

    @JvmInline
    private value class PropertyKey(
        override val key: String
    ) : TrackingPropertyKey
}
