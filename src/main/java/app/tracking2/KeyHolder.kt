/*
 * Anything that supplies a string key naming a tracking event.
 */
package app.tracking2

interface KeyHolder {
    val key: String
}
