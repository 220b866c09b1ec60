/*
 * Keeps the rename-group form state in a state flow that starts with the passed name and no error.
 * Each input replaces the name and recomputes the error in one atomic update.
 */
package app.ui.renamegroup

import app.base.DisposableViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import resources.ResourceIds
import app.text3.Text

class RenameGroupViewModel(groupNameArg: String) : DisposableViewModel() {

    /**
     * The starting name is not validated, so an empty argument shows no error until the first
     * input.
     */
    private val _uiState = MutableStateFlow(RenameGroupUiState(groupName = groupNameArg))
    val uiState: StateFlow<RenameGroupUiState> = _uiState.asStateFlow()

    /**
     * Only an empty string fails, and it yields the label resource; a name of "  " passes and
     * gives null.
     */
    private fun validateName(name: String): Text.Res? {
        return when {
            name.isEmpty() -> Text.Res(ResourceIds.rename_group_name_label)
            else -> null
        }
    }

    fun updateGroupName(input: String) {
        _uiState.update { state ->
            state.copy(
                groupName = input,
                validationErrorText = validateName(input),
            )
        }
    }
}
