package postboxids

import androidx.annotation.IdRes
import com.solvevia.banking.R

/**
 * The navigation actions of the postbox graph (home_navigation's postbox_navigation).
 */
object ActionIds {
    /** From the postbox list to the preview of one document. */
    @IdRes val pdfPreview: Int = R.id.action_postbox_to_pdf_preview

    /** From the postbox or a document's preview to the web view (the web postbox, a link). */
    @IdRes val webView: Int = R.id.action_postbox_to_web_view
}
