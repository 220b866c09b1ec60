package resources2

import androidx.annotation.DrawableRes
import com.solvevia.banking.R

/**
 * Icons of the consent request screen.
 */
object ProductIconResources {
    /** The end icon of a consent document's row, which opens the document. */
    @DrawableRes val documentItemIcon: Int = R.drawable.consent_document_icon
}
