package app.ipc.marker

import androidx.annotation.RawRes
import com.solvevia.banking.R

/**
 * Raw resources of the PDF export's loading view.
 */
object Marker {
    /** The animation that loops while a transactions PDF is being built. */
    @RawRes val loadingAnimation: Int = R.raw.shell_pdf_loading
}
