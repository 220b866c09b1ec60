/*
 * Step data for the claim clarification flow: a date and attached file metadata, with no files by
 * default.
 */
package app.claim.clarification

import chargeback.flow.FlowStepData
import compose.Keep2
import evidence.items.FileMetadata
import org.threeten.bp.LocalDate

@Keep2
data class ClaimClarificationData (
    val date: LocalDate,
    val files: List<FileMetadata> = emptyList()
) : FlowStepData {
    companion object {
        /**
         * The date is read once, when the companion is first initialized, and then reused.
         */
        val EMPTY = ClaimClarificationData(date = LocalDate.now())
    }
}
