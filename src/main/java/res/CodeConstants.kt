package res

import androidx.annotation.StringRes
import com.solvevia.banking.R

/**
 * String resource ids of the files and PDF code: the file provider's authority and the labels of
 * the PDF save stages, and the preview's page count before a document loads.
 */
object CodeConstants {
    @StringRes val FILE_PROVIDER_AUTHORITY: Int = R.string.file_provider_authority
    @StringRes val collectingStageText: Int = R.string.pdf_save_stage_collecting
    @StringRes val creatingStageText: Int = R.string.pdf_save_stage_creating
    @StringRes val finishingStageText: Int = R.string.pdf_save_stage_finishing

    /** The page count of a PDF preview before its document has loaded. */
    const val DEFAULT_PAGE_COUNT: Int = 0
}
