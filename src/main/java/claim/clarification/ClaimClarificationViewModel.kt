/*
 * Holds the clarification screen state in a StateFlow and changes it only through update with
 * copies. Attached files are kept in metadataList, and each add or remove edits that list first
 * and then pushes a fresh toList() snapshot into attachedFilesState. loadData seeds both the state
 * and metadataList from saved data. handleResult validates the current state, and on failure it
 * switches on the date error, the file error, or both, so the screen shows what blocks continuing.
 */
package claim.clarification

import androidx.compose.runtime.mutableStateListOf
import app.base.DisposableViewModel
import app.claim.clarification.ClaimClarificationData
import app.claim.clarification.ClaimClarificationState
import chargeback.validation.Result as ValidationResult
import chargeback.validation.ValidationResultMapper
import chargeback.validation.allChecksPassed
import chargeback.validation.getErrorStringRes
import evidence.items.FileMetadata
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.threeten.bp.LocalDate

internal class ClaimClarificationViewModel(
    state: ClaimClarificationState,
) : DisposableViewModel() {

    private val stateFlow = MutableStateFlow(state)
    val uiState: StateFlow<ClaimClarificationState> = stateFlow.asStateFlow()
    private val metadataList = mutableStateListOf<FileMetadata>()

    /**
     * Sets only showError on the date input. handleResult calls it when the mandatory date check
     * fails.
     */
    private fun markAsLoaded() {
        stateFlow.update {
            it.copy(
                dateInputState = it.dateInputState
                    .copy(showError = true)
            )
        }
    }

    private fun setValidationResult(result: ValidationResult) {
        stateFlow.update {
            it.copy(
                attachedFilesState = it.attachedFilesState.copy(
                    errorStringRes = it.getErrorStringRes(result)
                )
            )
        }
    }

    fun addMetadata(metadata: FileMetadata) {
        // Index 0 keeps the newest file at the top. The update also clears any file error, because
        // adding a file may satisfy the upload check.
        metadataList.add(0, metadata)
        stateFlow.update {
            it.copy(
                attachedFilesState = it.attachedFilesState.copy(
                    attachedFiles = metadataList.toList(),
                    /* Reset */
                    errorStringRes = 0
                )
            )
        }
    }

    fun removeMetadata(filename: String) {
        // Drops every entry with that name, duplicates included. Unlike addMetadata, this leaves
        // errorStringRes as it was.
        metadataList.removeAll {
            it.name == filename
        }
        stateFlow.update {
            it.copy(
                attachedFilesState = it.attachedFilesState.copy(
                    attachedFiles = metadataList.toList()
                )
            )
        }
    }

    fun loadData(data: ClaimClarificationData) {
        // EMPTY data leaves both the state and metadataList untouched, so the screen keeps its
        // initial values.
        if (data == ClaimClarificationData.EMPTY) {
            return
        }
        stateFlow.update { state ->
            state.copy(
                dateInputState = state.dateInputState
                    .copy(date = data.date),
                attachedFilesState = state.attachedFilesState
                    .copy(attachedFiles = data.files)
            )
        }
        // Refilling metadataList keeps later adds and removes based on the loaded files, not on an
        // empty list.
        metadataList.clear()
        metadataList.addAll(data.files)
    }

    fun setDate(date: LocalDate) {
        stateFlow.update {
            it.copy(
                dateInputState = it.dateInputState.copy(date = date)
            )
        }
    }

    /**
     * Returns true only when every check passes. For example, a missing date with valid files
     * calls only markAsLoaded and returns false. A too-large total size with a date set calls only
     * setValidationResult.
     */
    fun handleResult(): Boolean {
        val validationResult = ValidationResultMapper.toValidationResult(stateFlow.value)
        if (validationResult.allChecksPassed()) {
            return true
        }
        if (!validationResult.dateMandatoryCheckPassed) {
            markAsLoaded()
        }
        if (!validationResult.fileUploadMandatoryCheckPassed ||
            !validationResult.totalFilesSizeCheckPassed
        ) {
            setValidationResult(validationResult)
        }
        return false
    }
}
