/*
 * Holds the fixed strings sent as tracking property values, each wrapped by createValue in a
 * private inline class. BottomNavTracker sends the value of one of them as its item property.
 */
package app.tracking3

import app.tracking2.PropertyValue as TrackingPropertyValue
import kotlin.jvm.JvmInline

sealed interface PropertyValues : TrackingPropertyValue {

    companion object {
        val overview = createValue("overview")
        val cardControl = createValue("card_control")
        val orders = createValue("orders")
        val products = createValue("products")
        val profile = createValue("profile")

        private fun createValue(value: String): PropertyValues =
            PropertyValue(value)
    }

    @JvmInline
    private value class PropertyValue(override val value: String) : PropertyValues
}
