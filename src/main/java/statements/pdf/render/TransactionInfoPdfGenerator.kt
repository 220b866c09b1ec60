/*
 * Renders a map of labelled transaction details onto a single PDF page. generatePdf opens page 1
 * and builds a padded view tree with a dated header and one label/value row per map entry. It then
 * forces the tree to the canvas size, draws it and finishes the page. There is no pagination, so
 * every entry goes onto that one page.
 */
package statements.pdf.render

import android.content.Context
import android.graphics.pdf.PdfDocument
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.text3.Text
import app.text3.resolveString
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import org.threeten.bp.LocalDate as n_2
import r4.R
import r4.ResourceIds

class TransactionInfoPdfGenerator (private val context: Context) {
    /**
     * Runs synchronously on the calling thread. The returned PdfDocument is left open, so the
     * caller owns it and must write and close it.
     */
    fun generatePdf(transactionInfos: Map<Text, String>): PdfDocument {
        val pdfDocument = PdfDocument()
        val pageInfo = createPageInfo()
        val page = pdfDocument.startPage(pageInfo)
        val pageWidth = page.canvas.width
        val pageHeight = page.canvas.height

        val widthSpec = View.MeasureSpec.makeMeasureSpec(pageWidth, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(pageHeight, View.MeasureSpec.EXACTLY)
        val view = buildPageContent(transactionInfos)

        // Measuring both sides with EXACTLY makes the root fill the whole page, however many rows
        // it holds.
        view.measure(widthSpec, heightSpec)
        view.layout(0, 0, pageWidth, pageHeight)
        view.draw(page.canvas)

        pdfDocument.finishPage(page)
        return pdfDocument
    }

    private fun buildPageContent(transactionInfos: Map<Text, String>): ViewGroup {
        val root = createPageContainer()
        bindHeader(root)

        val transactions = root.requireViewById<LinearLayout>(R.id.transaction_info_list)
        // Rows appear in the map's iteration order. An empty map gives a page with only the
        // header.
        transactionInfos.entries.forEach {
            transactions.addView(createTransactionRow(it))
        }
        return root
    }

    private fun createPageContainer(): ViewGroup {
        val root = LayoutInflater.from(context)
            .inflate(R.layout.pdf_transaction_info_page, null) as ViewGroup
        root.apply {
            // The four padding dimensions become the root's inner padding, so the header and every
            // row are inset from the page edges.
            val leftPaddingAndMargin = context.resources.getDimensionPixelSize(R.dimen.pdf_padding_left)
            val topPaddingAndMargin = context.resources.getDimensionPixelSize(R.dimen.pdf_padding_top)
            val rightPaddingAndMargin = context.resources.getDimensionPixelSize(R.dimen.pdf_padding_right)
            val bottomPaddingAndMargin = context.resources.getDimensionPixelSize(R.dimen.pdf_padding_bottom)

            setPadding(
                leftPaddingAndMargin,
                topPaddingAndMargin,
                rightPaddingAndMargin,
                bottomPaddingAndMargin
            )
        }
        return root
    }

    private fun bindHeader(root: ViewGroup) {
        root.requireViewById<ConstraintLayout>(R.id.pdf_header).apply {
            // The current local date, formatted in the localized FULL style, is inserted into the
            // header's date format string.
            requireViewById<TextView>(R.id.pdf_header_created_date).text = context.getString(
                ResourceIds.pdf_header_date_format,
                n_2.now().format(
                    DateTimeFormatter.ofLocalizedDate(
                        FormatStyle.FULL
                    )
                )
            )
        }
    }

    private fun createTransactionRow(transactionInfo: Map.Entry<Text, String>): View {
        val root = LayoutInflater.from(context).inflate(R.layout.pdf_transaction_info_row, null)
        root.apply {
            // The label is a Text resolved against the row view's resources, while the value
            // string is shown as given.
            requireViewById<TextView>(R.id.transaction_info_label).text =
                transactionInfo.key.resolveString(resources)
            requireViewById<TextView>(R.id.transaction_info_value).text = transactionInfo.value
        }
        return root
    }

    /**
     * The page number is always 1, matching the single page that generatePdf creates.
     */
    private fun createPageInfo(): PdfDocument.PageInfo {
        return PdfDocument.PageInfo.Builder(
            context.resources.getDimensionPixelSize(R.dimen.pdf_page_width),
            context.resources.getDimensionPixelSize(R.dimen.pdf_page_height),
            1
        ).create()
    }

    companion object
}
