/*
 * Carries the explanation text, an optional date and attached files as flow step data; EMPTY has
 * none of them set.
 */
package explanation

import evidence.items.FileMetadata
import chargeback.flow.FlowStepData
import org.threeten.bp.LocalDate

data class ClaimExplanationData(
    val explanation: String,
    val date: LocalDate?,
    val files: List<FileMetadata>
) : FlowStepData {

    companion object {
        val EMPTY = ClaimExplanationData("", null, emptyList())
    }
}
