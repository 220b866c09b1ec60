package net.melviren.android.bank.sdk.capture

import net.melviren.android.capture.network.model.GiniCaptureCompoundExtraction
import net.melviren.android.capture.network.model.GiniCaptureSpecificExtraction

/**
 * Stand-in for the document capture SDK's result (the SDK can't be had): a successful capture
 * hands back the fields it read, the specific ones by [b] and the compound ones by [a].
 */
sealed class CaptureResult {
    class Success(
        private val specificExtractions: Map<String, GiniCaptureSpecificExtraction>,
        private val compoundExtractions: Map<String, GiniCaptureCompoundExtraction>,
    ) : CaptureResult() {
        fun b(): Map<String, GiniCaptureSpecificExtraction> = specificExtractions
        fun a(): Map<String, GiniCaptureCompoundExtraction> = compoundExtractions
    }
}
