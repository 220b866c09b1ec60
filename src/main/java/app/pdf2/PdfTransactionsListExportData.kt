/*
 * Bundles the platform android.graphics.pdf.PdfDocument, not this package's PdfDocument, with
 * transaction count and date strings.
 */
package app.pdf2

import compose.Keep2
import android.graphics.pdf.PdfDocument

@Keep2
data class PdfTransactionsListExportData(
    val pdfDocument: PdfDocument,
    val transactionCount: Int,
    val startDate: String,
    val endDate: String,
)
