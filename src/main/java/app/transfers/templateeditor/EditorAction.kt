package app.transfers.templateeditor

import H0.z_2

/**
 * User inputs the editor reacts to; value changes name their target field.
 */
internal sealed interface EditorAction {
    @z_2
    data class OnValueChanged(val entry: EditorField, val value: String) : EditorAction

    @z_2
    data class OnToggleOptionalField(val item: ToggleItem) : EditorAction

    @z_2
    data object OnSave : EditorAction

    @z_2
    data object DismissAlert : EditorAction
}
