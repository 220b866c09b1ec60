/*
 * Screen state for claim clarification: reason, edit mode, date input and attached files.
 */
package app.claim.clarification

import app.fileupload.AbstractUploadState
import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import compose.Keep2
import evidence.items.AttachedFilesState
import inputs.DateInputState

@Keep2
data class ClaimClarificationState (
    val reason: Reason,
    val isEditMode: Boolean,
    val dateInputState: DateInputState,
    val attachedFilesState: AttachedFilesState
) : AbstractUploadState() {
    /**
     * A getter with no backing field, so a copy with new attachedFilesState also changes
     * uploadState.
     */
    override val uploadState: AttachedFilesState
        get() = attachedFilesState
}
