/*
 * Carries one flow step's two text explanations plus attached file metadata, as the saved form of
 * that step.
 */
package app.explanation

import compose.Keep2
import evidence.items.FileMetadata
import chargeback.flow.FlowStepData
import inputs.TextInputState

@Keep2
data class DoubleExplanationData(
    val explanationData: TextInputState,
    val secondExplanationData: TextInputState,
    val selectedFiles: List<FileMetadata> = emptyList()
) : FlowStepData {
    companion object {
        /**
         * Starting value: both inputs at TextInputState.EMPTY and, through the default argument,
         * no files.
         */
        val DEFAULT = DoubleExplanationData(
            explanationData = TextInputState.EMPTY,
            secondExplanationData = TextInputState.EMPTY
        )
    }
}
