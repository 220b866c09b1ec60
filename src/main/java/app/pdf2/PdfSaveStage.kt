/*
 * Three save stages in a fixed order, each mapped to a string resource id from CodeConstants.
 */
package app.pdf2

import androidx.annotation.StringRes
import res.CodeConstants

enum class PdfSaveStage(@StringRes val textRes: Int) {
    COLLECTING(CodeConstants.collectingStageText),
    CREATING(CodeConstants.creatingStageText),
    FINISHING(CodeConstants.finishingStageText);
}
