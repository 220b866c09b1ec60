/*
 * Snapshot of the rename form: the typed group name and any validation error.
 */
package app.ui.renamegroup

import app.text3.Text

data class RenameGroupUiState(
    val groupName: String,
    val validationErrorText: Text? = null,
)
