/*
 * Lays out a bank statement as Android views and draws them into a multi-page PdfDocument.
 * generatePdf defers the work into an RxJava Single, and renderPages then makes two passes over
 * the transaction list. Each pass inflates one page layout per page, adds transaction rows until
 * the measured height passes a limit, and carries the remaining rows to a fresh page. The first
 * pass only counts the pages, so the second pass, which draws them, can print "page X of N" on
 * each one. Only the first page of each pass gets the customer header.
 */
package statements.pdf.render

import app.customer.format.formatAddressLines
import android.content.Context
import android.graphics.pdf.PdfDocument
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.banking.support.formatForDisplay
import app.banking.support.formatLongDate
import io.reactivex.rxjava3.core.Single as I_2
import com.solvevia.banking.accounts.domain.model.PdfTransactionListItem
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.customerdetails.domain.CustomerDetails
import org.threeten.bp.LocalDate as n_2
import r4.R
import r4.ResourceIds

class StatementPdfGenerator (private val context: Context) {
    fun generatePdf(
        transactionList: List<PdfTransactionListItem>,
        customerDetails: CustomerDetails,
        iban: Iban?,
        startDate: String,
        endDate: String
    ): I_2<PdfDocument> {
        // fromCallable defers all inflation and drawing until subscription, so the subscriber's
        // scheduler decides the thread. Any exception thrown while rendering reaches the
        // subscriber as an error instead of being thrown here.
        return I_2.fromCallable {
            renderPages(
                transactionList,
                customerDetails,
                iban,
                startDate,
                endDate
            )
        }
    }

    private fun renderPages(
        transactionList: List<PdfTransactionListItem>,
        customerDetails: CustomerDetails,
        iban: Iban?,
        transactionsFrom: String,
        transactionsTo: String,
    ): PdfDocument {
        val pdfDocument = PdfDocument()

        // The first pass only counts the pages, the second one draws them.
        var renderPass = 0
        // pageCount is filled in pass 0 and only read in pass 1, so the total is known before the
        // first page is drawn.
        var pageCount = 0
        var isCalculating = true
        while (renderPass < 2) {
            // pageToDraw is the 1-based page number used for both the PageInfo and the page label.
            // The other counters restart at zero, so pass 1 walks the same split as pass 0.
            var pageToDraw = 1
            // Despite its name, this counts the transactions already placed on pages in this pass.
            // The page loop ends once it reaches the list size.
            var remainingTransactions = 0
            var currentIndex = 0
            while (true) {
                val root =
                    LayoutInflater.from(context).inflate(R.layout.pdf_statement_page, null) as ViewGroup
                // Only the page starting at index 0, the first one, binds the customer header;
                // later pages never call bindCustomerHeader.
                if (currentIndex == 0) {
                    bindCustomerHeader(root, customerDetails, iban, transactionList.size, transactionsFrom, transactionsTo)
                }
                val iterator = transactionList.listIterator(currentIndex)
                while (iterator.hasNext()) {
                    val transaction = iterator.next()
                    root.addView(createTransactionRow(transaction))
                    // Each new row is measured together with its page before it is kept, so
                    // overflow is caught one row at a time.
                    measureGroup(root)
                    // The row that no longer fits is moved to the next page.
                    if (root.measuredHeight > 760) {
                        root.removeViewAt(root.childCount - 1)
                        measureGroup(root)
                        root.measuredHeight
                        break

                    }
                    remainingTransactions++
                    currentIndex++
                }


                val measuredHeight = root.measuredHeight
                // Both passes split the rows the same way because they inflate and measure the
                // same views, which is what keeps pageCount equal to the number of pages drawn.
                if (isCalculating) {
                    pageCount++
                } else {
                    // The spacer fills the gap between the content height and 785. For example,
                    // 740 px of content gets a 45 px spacer appended below the rows.
                    val sp = createSpacer(measuredHeight)
                    root.addView(sp)
                    drawPage(pdfDocument, root, pageToDraw, pageCount)
                    pageToDraw++
                }

                // An empty list still yields one page. The header is bound, no rows are added, and
                // the page is counted or drawn; then 0 is not less than 0, so the loop stops.
                if (!(remainingTransactions < transactionList.size)) {
                    break
                }
                currentIndex = remainingTransactions
            }
            isCalculating = false
            renderPass++
        }
        return pdfDocument
    }

    /**
     * The width is fixed to the page width and the height is AT_MOST the page height.
     * measuredHeight therefore reports how tall the content wants to be, capped at the page
     * height.
     */
    private fun measureGroup(root: ViewGroup) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(
            root.context.resources.getDimensionPixelSize(R.dimen.pdf_page_width),
            View.MeasureSpec.EXACTLY
        )
        val heightSpec = View.MeasureSpec.makeMeasureSpec(
            root.context.resources.getDimensionPixelSize(R.dimen.pdf_page_height),
            View.MeasureSpec.AT_MOST
        )
        root.measure(widthSpec, heightSpec)
    }

    private fun drawPage(pdfDocument: PdfDocument, root: View, pageToDraw: Int, pageCount: Int) {
        val page = pdfDocument.startPage(createPageInfo(pageToDraw))
        val pageWidth = page.canvas.width
        val pageHeight = page.canvas.height

        val widthSpec = View.MeasureSpec.makeMeasureSpec(pageWidth, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(pageHeight, View.MeasureSpec.EXACTLY)

        // The label text is set before measuring so that its final text is laid out.
        root.requireViewById<TextView>(R.id.page_number).apply {
            text = context.getString(
                ResourceIds.pdf_page_number_format,
                pageToDraw.toString(),
                pageCount.toString()
            )
        }

        // Unlike measureGroup, both dimensions here are EXACTLY the canvas size, so the root fills
        // the whole page when laid out and drawn. finishPage must run before the next startPage,
        // and pages are drawn one at a time, which keeps that order.
        root.measure(widthSpec, heightSpec)
        root.layout(0, 0, pageWidth, pageHeight)
        root.draw(page.canvas)
        pdfDocument.finishPage(page)
    }

    /**
     * The page size comes from the same dimensions that measureGroup uses, and pageToDraw becomes
     * the page number stored in the document.
     */
    private fun createPageInfo(pageToDraw: Int): PdfDocument.PageInfo {
        return PdfDocument.PageInfo.Builder(
            context.resources.getDimensionPixelSize(R.dimen.pdf_page_width),
            context.resources.getDimensionPixelSize(R.dimen.pdf_page_height),
            pageToDraw
        ).create()
    }

    private fun createSpacer(tableHeight: Int): View {
        val root = LayoutInflater.from(context).inflate(R.layout.pdf_page_spacer, null)
        val dp = 785 - tableHeight
        root.requireViewById<Space>(R.id.page_spacer).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp)

        }
        return root
    }

    private fun createTransactionRow(transactionInfo: PdfTransactionListItem): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.pdf_transaction_row, null).apply {
                requireViewById<TextView>(R.id.transaction_date).text = transactionInfo.date
                requireViewById<TextView>(R.id.transaction_info).text = transactionInfo.title
                requireViewById<TextView>(R.id.transaction_amount).text = transactionInfo.transactionAmount
            }
    }


    /**
     * The name and address become null text when profileInformation or mainResidence is null. The
     * period row is shown only when both dates are non-null, and renderPages always passes
     * non-null strings. The created date is the current local date at render time.
     */
    private fun bindCustomerHeader(
        root: ViewGroup,
        customer: CustomerDetails,
        iban: Iban?,
        transactionsSize: Int,
        transactionsFrom: String?,
        transactionTo: String?
    ) {
        root.requireViewById<ConstraintLayout>(R.id.customer_header).apply {
            visibility = View.VISIBLE
            requireViewById<TextView>(R.id.customer_name).text = with(customer) {
                profileInformation?.run {
                    "$firstName $lastName"
                }
            }
            requireViewById<TextView>(R.id.customer_address).text =
                with(customer.mainResidence) {
                    this?.formatAddressLines()
                }
            requireViewById<TextView>(R.id.customer_iban).text = iban?.formatForDisplay()
            requireViewById<TextView>(R.id.transactions_count).text =
                context.getString(ResourceIds.pdf_transactions_count_label) + ": $transactionsSize"
            if (null != transactionsFrom && null != transactionTo) {
                requireViewById<TextView>(R.id.transactions_period).apply {
                    text = context.getString(ResourceIds.pdf_period_label) + ": $transactionsFrom - $transactionTo"
                    visibility = View.VISIBLE
                }
            }
            requireViewById<TextView>(R.id.statement_created_date).text =
                n_2.now().formatLongDate()
        }
    }
    companion object
}
