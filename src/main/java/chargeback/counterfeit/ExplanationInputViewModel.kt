/*
 * Holds the state of a form with two explanation texts and attached files, published as a
 * StateFlow that each mutator replaces through update. A separate files list mirrors
 * selectedFiles. addFile and removeFile change that list first and then copy it into the state,
 * while setData replaces both. isValid flags empty mandatory texts with errors as a side effect
 * before it reports the result, so calling it changes what the screen shows.
 */
package chargeback.counterfeit

import androidx.compose.runtime.mutableStateListOf
import app.base.DisposableViewModel
import app.explanation.DoubleExplanationData
import app.explanation.DoubleExplanationState
import compose.Keep2
import evidence.items.FileMetadata
import evidence.items.isTooLarge
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@Keep2
class ExplanationInputViewModel(
    state: DoubleExplanationState,
) : DisposableViewModel() {

    /**
     * isEditMode is set once from this initial state and is carried over whenever setData rebuilds
     * the state.
     */
    private val _state = MutableStateFlow(state)

    val state: StateFlow<DoubleExplanationState> = _state.asStateFlow()

    /**
     * hasFiles checks this list, not the copy held in state, so files must change only through
     * setData, addFile or removeFile to keep the two in step.
     */
    private var files = mutableStateListOf<FileMetadata>()

    fun setData(data: DoubleExplanationData) {
        // Passing DEFAULT leaves both the state and the files untouched, so the user's current
        // input is kept.
        if (data == DoubleExplanationData.DEFAULT) return
        _state.update {
            DoubleExplanationState.fromData(data, it.isEditMode)
        }
        files.clear()
        files.addAll(data.selectedFiles)
    }

    fun addFile(fileMetaData: FileMetadata) {
        // Index 0 puts the newest file first in selectedFiles.
        files.add(0, fileMetaData)
        _state.update {
            // toList hands the state a snapshot, so later changes to files do not reach an emitted
            // state.
            it.copy(selectedFiles = files.toList())
        }
    }

    fun removeFile(fileName: String) {
        // Removes every file with that name. If none match, the list stays as it was.
        files.removeIf { it.name == fileName }
        _state.update {
            it.copy(selectedFiles = files.toList())
        }
    }

    fun setFirstText(input: String) {
        _state.update { oldState ->
            val newFirstData = oldState.explanationData.copy(text = input, showError = false)
            oldState.copy(explanationData = newFirstData)
        }
    }

    fun setSecondText(input: String) {
        _state.update { oldState ->
            val newSecondData = oldState.secondExplanationData.copy(text = input, showError = false)
            oldState.copy(secondExplanationData = newSecondData)
        }
    }

    fun isValid(): Boolean {
        val state = _state.value
        val firstExplanationData = state.explanationData
        val secondExplanationData = state.secondExplanationData
        // This only ever sets errors. For example, if the first text is mandatory and empty, it is
        // flagged and the method returns false. The flag stays until setFirstText runs again.
        if (firstExplanationData.isInputMandatory && firstExplanationData.text.isEmpty()) {
            clearFirstText()
        }
        if (secondExplanationData.isInputMandatory && secondExplanationData.text.isEmpty()) {
            clearSecondText()
        }
        // _state.value is read again so the flags set just above are counted.
        return hasFiles() && !_state.value.explanationData.showError && !_state.value.secondExplanationData.showError
    }

    /**
     * The text is not changed here; only showError is set to true.
     */
    private fun clearFirstText() {
        _state.update {
            val newFirstExplanationData = it.explanationData.copy(showError = true)
            it.copy(explanationData = newFirstExplanationData)
        }
    }

    private fun clearSecondText() {
        _state.update {
            val newSecondExplanationData = it.secondExplanationData.copy(showError = true)
            it.copy(secondExplanationData = newSecondExplanationData)
        }
    }

    private fun hasFiles() = !files.isTooLarge()
}
