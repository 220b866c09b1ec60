/*
 * Sealed set of user actions: a button click and two text edits.
 */
package app.action

sealed interface Action {
    data class ButtonClick(val hasDescription: Boolean) : Action
    data class EditAmount(val value: String) : Action
    data class EditDescription(val value: String) : Action
}
