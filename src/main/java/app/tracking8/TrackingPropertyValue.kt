/*
 * Defines the fixed property values for tracking events; callers pass their value string, as
 * Tracker does for the biometrics type and the on or off state.
 */
package app.tracking8

sealed interface TrackingPropertyValue : app.tracking2.PropertyValue {

    companion object PropertyValues {

        val fingerprint = createValue(value = "fingerprint")
        val on = createValue(value = "on")
        val off = createValue(value = "off")

        private fun createValue(value: String): TrackingPropertyValue {
            return PropertyValue(value = value)
        }
    }

    @JvmInline
    private value class PropertyValue(
        override val value: String
    ) : TrackingPropertyValue
}
