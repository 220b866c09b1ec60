/*
 * Names the two actions available for a linked device.
 */
package obratro.state

enum class LinkedDeviceAction {
    DELETE,
    UPDATE
}
