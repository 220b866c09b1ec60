/*
 * Holds the national-ID form state and updates it in response to NationalIdAction events.
 * Selecting a type or editing the value clears the matching errors. Dismiss accepts an empty
 * optional field, runs a delayed validation when both inputs are present, or otherwise flags the
 * missing inputs. State is exposed read-only through state.
 */
package valdelix

import androidx.lifecycle.viewModelScope
import app.base.DisposableViewModel
import app.nationalid.NationalIdAction
import app.nationalid.NationalIdUiState
import app.text3.Text
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

public class NationalIdViewModel(
    private val isOptional: Boolean,
    private val country: Text
) : DisposableViewModel() {
    private val mutableState: MutableStateFlow<NationalIdUiState> =
        MutableStateFlow(value = NationalIdUiState(isOptional = isOptional, country = country))

    public final val state: StateFlow<NationalIdUiState> = mutableState.asStateFlow()

    public fun onAction(action: NationalIdAction) {
        when (action) {
            is NationalIdAction.SelectNationalIdType -> {
                mutableState.update {
                    it.copy(selectedIdType = action.nationalIdType, nothingSelectedError = false)
                }
            }

            is NationalIdAction.UpdateNationalIdValue -> {
                mutableState.update {
                    it.copy(
                        nationalId = action.nationalIdValue,
                        nationalIdEmptyError = false,
                        validationError = false
                    )
                }
            }

            NationalIdAction.Dismiss -> {
                // This snapshot is read once, and the error flags below are computed from it
                // rather than from the value inside update.
                val state = mutableState.value
                // optional and national id is empty -> ok!
                if (state.isOptional && state.nationalId.isBlank()) return
                // With both inputs present, isValidating is shown for 2000 ms, and the coroutine
                // then ends with validationError set to true.
                if (state.selectedIdType != null && state.nationalId.isNotBlank()) {
                    viewModelScope.launch {
                        mutableState.update { it.copy(isValidating = true) }
                        delay(2000)
                        mutableState.update {
                            it.copy(isValidating = false, validationError = true)
                        }
                    }
                    return
                }
                // Example: a blank id with no type sets both nationalIdEmptyError and
                // nothingSelectedError; a non-blank id with no type sets only
                // nothingSelectedError.
                mutableState.update {
                    it.copy(
                        nationalIdEmptyError = state.nationalId.isBlank(),
                        nothingSelectedError = state.selectedIdType == null
                    )
                }
            }
        }
    }


}
