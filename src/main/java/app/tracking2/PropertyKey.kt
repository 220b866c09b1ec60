/*
 * Names a property attached to a tracking event by its key.
 */
package app.tracking2

interface PropertyKey {
    val key: String
}
