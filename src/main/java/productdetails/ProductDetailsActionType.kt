package productdetails

import accounts.R

/**
 * Icon ids of the transaction details screen's top bar actions.
 */
object ProductDetailsActionType {
    val PdfPreview: Int = R.drawable.accounts_ic_pdf_preview
}
