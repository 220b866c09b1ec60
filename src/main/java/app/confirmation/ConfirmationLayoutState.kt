/*
 * Holds two immutable flags, visible and enabled, compared by value.
 */
package app.confirmation

data class ConfirmationLayoutState(val visible: Boolean, val enabled: Boolean)
