/*
 * Models the user events the template editor reacts to: editing a field's text, switching an
 * optional field on or off, saving, and dismissing the shown alert.
 */
package app.transfers.templateeditor

import androidx.compose.runtime.internal.StabilityInferred as z_2

internal sealed interface EditorAction {
    @z_2(parameters = 0)
    data class OnValueChanged(val entry: EditorField, val value: String) : EditorAction

    @z_2(parameters = 0)
    data class OnToggleOptionalField(val item: ToggleItem) : EditorAction

    @z_2(parameters = 0)
    data object OnSave : EditorAction

    @z_2(parameters = 0)
    data object DismissAlert : EditorAction
}
