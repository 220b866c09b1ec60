/*
 * Supplies a string value meant for a tracking property.
 */
package app.tracking2

interface PropertyValue {
    val value: String
}
