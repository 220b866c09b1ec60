/*
 * Lists four states a UI control can take, from usable to not shown.
 */
package ui.state

enum class ControlState {
    ENABLED,
    LOADING,
    DISABLED,
    HIDDEN,
}
