/*
 * Keeps the claim explanation form in a StateFlow and changes it only through copy-based updates.
 * Attached files live both in a mutable working list and in attachedFilesState, which is rewritten
 * from that list after each change. updateClaimData prefills from saved data, the setters clear a
 * field's error as the user edits, and validate maps the state to check results and flags only the
 * sections that failed.
 */
package brilanor

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.base.DisposableViewModel
import explanation.ClaimExplanationData as ExplanationData
import explanation.ClaimExplanationState as ExplanationState
import app.chargeback.submit.ResultMapper
import app.chargeback.submit.Result as ValidationResult
import app.chargeback.submit.getErrorMessageRes
import app.chargeback.submit.isAllChecksPassed
import evidence.items.FileMetadata
import app.zenvotro.model.CardNotOwnedOptionData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.threeten.bp.LocalDate

class ClaimExplanationViewModel(state: ExplanationState) : DisposableViewModel() {
    private val mutableState = MutableStateFlow(state)

    val state = mutableState.asStateFlow()
    /**
     * Working copy of the attached files; each change to it is followed by writing toList() into
     * attachedFilesState so the two stay in step.
     */
    private var fileMetaDataList: SnapshotStateList<FileMetadata> = mutableStateListOf()

    private fun markUploadFailed() =
        mutableState.update { state: ExplanationState -> state.copy(dateInputState = state.dateInputState.copy(showError = true)) }

    private fun markInputInvalid() =
        mutableState.update { state: ExplanationState -> state.copy(explanationInputState = state.explanationInputState.copy(showError = true)) }

    private fun applyValidationResult(validations: ValidationResult) =
        mutableState.update { state: ExplanationState ->
            state.copy(
                attachedFilesState = state.attachedFilesState.copy(
                    errorStringRes = state.getErrorMessageRes(
                        validations
                    )
                )
            )
        }

    fun addFileMetaData(fileMetaData: FileMetadata) {
        // Inserting at index 0 keeps the newest file first: adding a then b gives [b, a]. Setting
        // errorStringRes to 0 clears an earlier file error.
        fileMetaDataList.add(0, fileMetaData)
        mutableState.update { state: ExplanationState -> state.copy(attachedFilesState = state.attachedFilesState.copy(attachedFiles = fileMetaDataList.toList(), errorStringRes = 0)) }
    }

    fun setDate(date: LocalDate) =
        mutableState.update { state: ExplanationState -> state.copy(dateInputState = state.dateInputState.copy(date = date, showError = false)) }

    fun removeFileByName(fileName: String) {
        // Removes every file with that name; the file error is left unchanged.
        fileMetaDataList.removeIf { it.name == fileName }
        mutableState.update { state: ExplanationState ->
            state.copy(
                attachedFilesState = state.attachedFilesState.copy(
                    attachedFiles = fileMetaDataList.toList()
                )
            )
        }
    }

    fun updateClaimData(data: ExplanationData, cardNotOwnedData: CardNotOwnedOptionData?) {
        cardNotOwnedData?.let { model ->
            mutableState.update { state: ExplanationState ->
                state.copy(cardNotOwnedDescription = model.description)
            }
        }
        // EMPTY data leaves the initial form untouched; otherwise text, date and files are
        // replaced together and the working list is refilled, so later adds and removes start from
        // the saved files.
        if (data != ExplanationData.EMPTY) {
            mutableState.update { state: ExplanationState ->
                state.copy(
                    explanationInputState = state.explanationInputState.copy(text = data.explanation),
                    dateInputState = state.dateInputState.copy(date = data.date),
                    attachedFilesState = state.attachedFilesState.copy(attachedFiles = data.files)
                )
            }
            fileMetaDataList.clear()
            fileMetaDataList.addAll(data.files)
        }
    }

    fun setDescription(input: String) =
        mutableState.update { state: ExplanationState -> state.copy(explanationInputState = state.explanationInputState.copy(text = input, showError = false)) }

    /**
     * Returns true without touching state when all checks pass. Otherwise each failed check sets
     * its own error: a missing date with valid text and files only flags the date input, then
     * returns false.
     */
    fun validate(): Boolean {
        val validationResult = ResultMapper.toResult(mutableState.value)
        return if (validationResult.isAllChecksPassed()) {
            true
        } else {
            if (!validationResult.dateMandatoryCheckPassed) markUploadFailed()
            if (!validationResult.explanationMandatoryCheckPassed) markInputInvalid()
            // A missing mandatory file and an over-limit total size share one path;
            // getErrorMessageRes receives the whole result to choose the message.
            if (!validationResult.fileUploadMandatoryCheckPassed || !validationResult.totalFilesSizeCheckPassed) applyValidationResult(
                validationResult
            )
            false
        }
    }
}
