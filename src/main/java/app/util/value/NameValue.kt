/*
 * toString returns the raw value instead of the data-class form.
 */
package app.util.value

data class NameValue(override val value: String) : ValueHolder {
    override fun toString(): String {
        return value
    }
}
