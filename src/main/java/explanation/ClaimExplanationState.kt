package explanation

import com.solvevia.banking.chargeback.presentation.reason.model.Reason
import evidence.items.AttachedFilesState
import app.fileupload.AbstractUploadState
import inputs.DateInputState
import inputs.TextInputState
import app.text3.Text

/**
 * attachedFilesState backs the upload state that AbstractUploadState checks; the card loss text is
 * optional.
 */
data class ClaimExplanationState(
    val reason: Reason,
    val isEditMode: Boolean,
    val explanationInputState: TextInputState,
    val dateInputState: DateInputState,
    val attachedFilesState: AttachedFilesState,
    val cardNotOwnedDescription: Text? = null
) : AbstractUploadState() {
    override val uploadState: AttachedFilesState
        get() = attachedFilesState
}
