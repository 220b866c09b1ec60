/*
 * Contract for types exposing one read-only string value.
 */
package app.util.value

interface ValueHolder {
    val value: String
}
