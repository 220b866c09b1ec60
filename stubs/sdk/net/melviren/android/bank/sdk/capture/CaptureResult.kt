package net.melviren.android.bank.sdk.capture

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.melviren.android.capture.network.model.GiniCaptureCompoundExtraction
import net.melviren.android.capture.network.model.GiniCaptureSpecificExtraction

/**
 * Stand-in for the document capture SDK's result (the SDK can't be had): a successful capture
 * hands back the fields it read, the specific ones by [b] and the compound ones by [a]; the other
 * results end the capture without fields. Parcelable, so a screen can hand it back through the
 * navigation's saved state.
 */
sealed class CaptureResult : Parcelable {
    @Parcelize
    class Success(
        private val specificExtractions: Map<String, GiniCaptureSpecificExtraction>,
        private val compoundExtractions: Map<String, GiniCaptureCompoundExtraction>,
    ) : CaptureResult() {
        fun b(): Map<String, GiniCaptureSpecificExtraction> = specificExtractions
        fun a(): Map<String, GiniCaptureCompoundExtraction> = compoundExtractions
    }

    @Parcelize
    class Error : CaptureResult()

    @Parcelize
    data object Empty : CaptureResult()

    @Parcelize
    data object EnterManually : CaptureResult()

    @Parcelize
    data object Cancel : CaptureResult()
}
