/*
 * Screen state for the double-explanation step: the stored step data plus whether the step is
 * being edited; fromData copies every field of DoubleExplanationData and adds that flag.
 */
package app.explanation

import compose.Keep2
import evidence.items.FileMetadata
import chargeback.flow.FlowStepData
import inputs.TextInputState

@Keep2
data class DoubleExplanationState(
    val isEditMode: Boolean,
    val explanationData: TextInputState,
    val secondExplanationData: TextInputState,
    val selectedFiles: List<FileMetadata> = emptyList()
) : FlowStepData {
    companion object {
        /**
         * Copies values unchanged, with no checks; the file list is the same list instance as in
         * data.
         */
        fun fromData(data: DoubleExplanationData, isEditMode: Boolean): DoubleExplanationState {
            return DoubleExplanationState(
                isEditMode = isEditMode,
                explanationData = data.explanationData,
                secondExplanationData = data.secondExplanationData,
                selectedFiles = data.selectedFiles,
            )
        }
    }
}
