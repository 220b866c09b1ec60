/*
 * Builds PDF exports of account or card transaction lists and reports progress as a stream of
 * PdfLoadState values. Each public method fetches transactions and maps them to
 * PdfTransactionListItem rows. Two shared transformers then attach customer details and generate
 * the PDF data, so both paths match from that point on. The document is rendered with a date-range
 * label, and the stream ends with LoadingSuccess. The Single chain runs as a future that blocks
 * the subscribing thread for up to 60 seconds, and the future is cancelled when the subscriber
 * disposes.
 */
package app.accounts

import app.banking.cache.CardTransactionCache
import app.banking.cache.TransactionFetcher
import app.banking.support.formatNumber
import app.banking.support.formatDayMonthYear
import app.banking.support.formatForDisplay
import app.banking.support.formatLocalDate
import app.banking.support.peek
import app.pdf.PdfDocumentMapper
import app.pdf2.PdfLoadState
import app.pdf2.PdfSaveStage
import app.pdf2.PdfTransactionsListExportData as PdfTransactionsExportData
import app.personalinfo.CustomerDetailsCombiner
import app.text3.Text
import com.solvevia.banking.accounts.domain.model.PdfTransactionListItem
import com.solvevia.banking.accounts.domain.model.TransactionsPdfState
import com.solvevia.banking.api.account.model.TransactionCyroVia
import com.solvevia.banking.api.card.model.Transaction
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.model.getCounterpartyIban
import com.solvevia.banking.base.model.getCounterpartyName
import com.solvevia.banking.customerdetails.domain.CustomerDetails
import compose.Keep2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.SingleTransformer
import java.time.LocalDate
import java.util.concurrent.TimeUnit
import resources.R
import statements.pdf.render.StatementPdfGenerator

@Keep2
class TransactionPdfExporter(
    private val pdfCreator: StatementPdfGenerator,
    private val accountTransactionRepository: TransactionFetcher,
    private val cardTransactionRepository: CardTransactionCache,
    private val getCustomerDetailsUseCase: CustomerDetailsCombiner,
    private val pdfDocumentMapper: PdfDocumentMapper,
) {

    /**
     * Emits COLLECTING, then CREATING once customer details are attached, then FINISHING once PDF
     * data is built, and finally LoadingSuccess followed by completion. A query such as "rent"
     * caps the fetch at 500, while a null or blank query passes a null limit.
     */
    fun createAccountPdf(
        accountId: Id,
        iban: Iban?,
        searchQuery: String?,
        startDate: LocalDate?,
        endDate: LocalDate?,
        cyroVia: TransactionCyroVia?,
    ): Observable<PdfLoadState> {
        return Observable.create<PdfLoadState> { emitter ->
            emitter.onNext(PdfLoadState.LoadingProgress(PdfSaveStage.COLLECTING))

            // The number of fetched transactions is only limited while searching
            val effectiveLimit = if (searchQuery.isNullOrBlank()) null else MAX_TRANSACTIONS

            // toFuture subscribes right away, so the fetch starts here and not when the stream is
            // collected.
            val future = accountTransactionRepository
                .fetchTransactions(
                    accountId,
                    searchQuery,
                    effectiveLimit,
                    startDate,
                    endDate,
                    cyroVia,
                )
                .map { page ->
                    TransactionsPdfState(
                        transactions = page.items.map { transaction ->
                            toAccountListItem(transaction)
                        },
                    )
                }
                .compose(attachCustomerDetailsStep())
                .peek {
                    emitter.onNext(PdfLoadState.LoadingProgress(PdfSaveStage.CREATING))
                }
                .compose(buildPdfDataStep(iban, startDate, endDate))
                .peek {
                    emitter.onNext(PdfLoadState.LoadingProgress(PdfSaveStage.FINISHING))
                }
                .map { data ->
                    val pdf = pdfDocumentMapper.renderDocument(
                        data.pdfDocument,
                        createDateRange(data.startDate, data.endDate),
                    )
                    // The flag depends on the size of the full list: 501 rows give true and 500
                    // give false.
                    emitter.onNext(PdfLoadState.LoadingSuccess(pdf, isOverPageLimit(data.transactionCount)))
                    emitter.onComplete()
                }
                .toFuture()

            // Disposing downstream cancels the pipeline without interrupting a thread that is
            // already running.
            emitter.setCancellable {
                future.cancel(false)
            }

            // Blocks until the chain finishes. A timeout or a failure in the chain (wrapped in an
            // ExecutionException) is thrown here, and Observable.create turns it into onError.
            future.get(60_000L, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Unlike the account path, this path emits no COLLECTING stage, passes no fetch limit and
     * filters by search locally after the fetch.
     */
    fun createCardPdf(
        productId: Id,
        iban: Iban?,
        searchQuery: String?,
        startDate: LocalDate?,
        endDate: LocalDate?,
    ): Observable<PdfLoadState> {
        return Observable.create<PdfLoadState> { emitter ->
            val future = cardTransactionRepository
                .fetchTransactions(
                    productId,
                    startDate,
                    endDate,
                )
                .map { transactions ->
                    searchQuery?.let { filterBySearch(transactions, it) } ?: transactions
                }
                .map { transactions ->
                    TransactionsPdfState(
                        transactions = transactions.map { toCardListItem(it) },
                    )
                }
                .compose(attachCustomerDetailsStep())
                .peek {
                    emitter.onNext(PdfLoadState.LoadingProgress(PdfSaveStage.CREATING))
                }
                .compose(buildPdfDataStep(iban, startDate, endDate))
                .peek {
                    emitter.onNext(PdfLoadState.LoadingProgress(PdfSaveStage.FINISHING))
                }
                .map { data ->
                    val pdf = pdfDocumentMapper.renderDocument(
                        data.pdfDocument,
                        createDateRange(data.startDate, data.endDate),
                    )
                    emitter.onNext(PdfLoadState.LoadingSuccess(pdf, isOverPageLimit(data.transactionCount)))
                    emitter.onComplete()
                }
                .toFuture()

            emitter.setCancellable {
                future.cancel(false)
            }

            future.get(60_000L, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * A missing booking date gives an empty date string. The amount is written raw through
     * toString, as in the card mapping.
     */
    private fun toAccountListItem(transaction: com.solvevia.banking.api.account.model.Transaction): PdfTransactionListItem {
        return PdfTransactionListItem(
            date = transaction.bookingDate?.formatLocalDate().orEmpty(),
            title = buildCounterpartyText(transaction),
            transactionAmount = transaction.amount.value.toString(),
        )
    }

    private fun toCardListItem(transaction: Transaction): PdfTransactionListItem {
        return PdfTransactionListItem(
            date = transaction.bookingDate?.formatLocalDate().orEmpty(),
            title = transactionDescription(transaction),
            transactionAmount = transaction.amount.value.toString(),
        )
    }

    /**
     * Splits on single spaces, and a transaction is kept only if every term matches. A term
     * matches the formatted amount (case-sensitive) or the description (case-insensitive). For
     * example, "coffee 4" keeps a row whose description contains "coffee" and whose amount or
     * description contains "4". A double space creates an empty term, which matches everything.
     */
    private fun filterBySearch(transactions: List<Transaction>, searchQuery: String?): List<Transaction> {
        val searchFilter = searchQuery?.split(" ").orEmpty()
        return transactions.filter { transaction ->
            searchFilter.all { searchTerm ->
                transaction.amount.value.formatNumber()
                    .contains(searchTerm) ||
                    transaction.description.contains(
                        searchTerm,
                        ignoreCase = true,
                    )
            }
        }
    }

    /**
     * Explicit dates are formatted with formatDayMonthYear. Without them, the start falls back to
     * the last row's date string and the end to the first row's. With an empty list and no dates,
     * both become empty strings. The resolved strings are stored so the same values label the
     * rendered document.
     */
    private fun buildPdfDataStep(
        iban: Iban?,
        startDate: LocalDate?,
        endDate: LocalDate?,
    ): SingleTransformer<TransactionsPdfState, PdfTransactionsExportData> {
        return SingleTransformer { source ->
            source.flatMap { transactionsState ->
                val resolvedStartDate = startDate?.formatDayMonthYear()
                    ?: transactionsState.transactions.lastOrNull()?.date.orEmpty()
                val resolvedEndDate = endDate?.formatDayMonthYear()
                    ?: transactionsState.transactions.firstOrNull()?.date.orEmpty()

                pdfCreator.generatePdf(
                    transactionList = transactionsState.transactions,
                    customerDetails = transactionsState.customerDetails,
                    iban = iban,
                    startDate = resolvedStartDate,
                    endDate = resolvedEndDate,
                ).map { pdfDocument ->
                    PdfTransactionsExportData(
                        pdfDocument = pdfDocument,
                        transactionCount = transactionsState.transactions.size,
                        startDate = resolvedStartDate,
                        endDate = resolvedEndDate,
                    )
                }
            }
        }
    }

    /**
     * loadDetails is reduced to its first emission. A failure there is replaced with a default
     * CustomerDetails(), so the export still completes. A stream that ends without emitting makes
     * firstOrError fail with NoSuchElementException.
     */
    private fun attachCustomerDetailsStep(): SingleTransformer<TransactionsPdfState, TransactionsPdfState> {
        return SingleTransformer { source ->
            source.flatMap { transactionsState ->
                getCustomerDetailsUseCase.loadDetails()
                    .onErrorReturnItem(CustomerDetails())
                    .map { customerDetails ->
                        transactionsState.copy(customerDetails = customerDetails)
                    }
                    .firstOrError()
            }
        }
    }

    private fun createDateRange(startDate: String, endDate: String): Text {
        return Text.Res(R.string.pdf_date_range, startDate, endDate)
    }

    /**
     * Produces the counterparty name, a newline, an optional "IBAN <formatted>\n" line, and then
     * the description or an empty string. With no IBAN and a null description, the result is just
     * the name followed by "\n".
     */
    private fun buildCounterpartyText(transaction: com.solvevia.banking.api.account.model.Transaction): String {
        return transaction.getCounterpartyName() + "\n" +
            (transaction.getCounterpartyIban()?.formatForDisplay()?.let { "IBAN $it\n" } ?: "") +
            (transaction.description.orEmpty())
    }

    /**
     * The comparison is strict, so exactly MAX_TRANSACTIONS rows is not over the limit.
     */
    private fun isOverPageLimit(transactionCount: Int): Boolean {
        return transactionCount > MAX_TRANSACTIONS
    }

    private fun transactionDescription(transaction: Transaction): String {
        return transaction.description
    }

    companion object {
        /**
         * Serves both as the fetch cap for searched account exports and as the threshold for the
         * over-limit flag.
         */
        private const val MAX_TRANSACTIONS = 500
    }
}
