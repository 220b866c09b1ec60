/*
 * Builds PDFs for one account transaction or one card transaction. Each method collects titled
 * text entries, drops those with a null value and hands the rest as a map to
 * TransactionInfoPdfGenerator. The result is then rendered with PdfDocumentMapper together with a
 * generation-date label and wrapped in LoadingSuccess. The work runs inside fromCallable, so
 * nothing is generated until subscription, and thrown exceptions become Observable errors.
 */
package app.accounts

import com.solvevia.banking.api.account.model.Transaction
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.ProductCardType
import com.solvevia.banking.base.model.getCounterpartyIban
import com.solvevia.banking.base.model.getCounterpartyName
import com.solvevia.banking.base.model.isOutgoing
import compose.Keep
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import app.pdf.PdfDocumentMapper
import app.pdf2.PdfLoadState
import resources.R
import io.reactivex.rxjava3.core.Observable
import statements.pdf.render.TransactionInfoPdfGenerator
import app.banking.support.formatEuro
import app.banking.support.formatForDisplay
import app.banking.support.formatWeekdayDate
import app.banking.support.maskByProductType
import app.text3.Text

@Keep
class TransactionPdfGenerator(
    private val pdfCreator: TransactionInfoPdfGenerator,
    private val pdfDocumentMapper: PdfDocumentMapper,
) {
    /**
     * The counterparty row is titled outgoing or incoming depending on isOutgoing. Rows keep the
     * list order, because toMap on a list of pairs preserves insertion order. Missing counterparty
     * name, IBAN or booking date simply omit their rows.
     */
    fun createTransactionPdf(transaction: Transaction): Observable<PdfLoadState> =
        Observable.fromCallable {
            pdfCreator.generatePdf(
                listOf(
                    createEntry(
                        R.string.pdf_key_transaction_outgoing.takeIf { transaction.isOutgoing() } ?: R.string.pdf_key_transaction_incoming,
                        transaction.getCounterpartyName(),
                    ),
                    createEntry(
                        R.string.pdf_key_counterparty_iban,
                        transaction.getCounterpartyIban()?.formatForDisplay(),
                    ),
                    createEntry(R.string.pdf_key_amount, transaction.amount.value.formatEuro()),
                    createEntry(
                        R.string.pdf_key_booking_date,
                        transaction.bookingDate?.formatWeekdayDate(),
                    ),
                    createEntry(R.string.pdf_key_transaction_info, transaction.description),
                ).filterNotNull().toMap(),
            ).let {
                PdfLoadState.LoadingSuccess(
                    pdfDocumentMapper.renderDocument(it, createDateLabel()),
                )
            }
        }

    /**
     * Unlike the account variant, authorizationDate is formatted without a null-safe call. The
     * product number is masked using the VISA card type, whatever product is passed in.
     */
    fun createCardPdf(
        product: Product,
        transaction: com.solvevia.banking.api.card.model.Transaction,
    ): Observable<PdfLoadState> {
        return Observable.fromCallable {
            pdfCreator.generatePdf(
                listOf(
                    createEntry(R.string.pdf_key_transaction_info, transaction.description),
                    createEntry(R.string.pdf_key_amount, transaction.amount.value.formatEuro()),
                    createEntry(
                        R.string.pdf_key_authorization_date,
                        transaction.authorizationDate.formatWeekdayDate(),
                    ),
                    createEntry(R.string.pdf_card_holder, product.holder?.value),
                    createEntry(
                        R.string.pdf_key_product_name,
                        product.number.maskByProductType(ProductCardType.VISA),
                    ),
                ).filterNotNull().toMap(),
            ).let {
                PdfLoadState.LoadingSuccess(
                    pdfDocumentMapper.renderDocument(it, createDateLabel()),
                )
            }
        }
    }

    /**
     * Returns null when info is null, and filterNotNull then removes it, so absent fields leave no
     * row. An empty string still produces a row.
     */
    private fun createEntry(title: Int, info: String?): Pair<Text, String>? =
        info?.let {
            Text.Res(title) to it
        }

    /**
     * Uses the current date from the system clock, in full localized style, read anew for each PDF
     * built.
     */
    private fun createDateLabel(): Text =
        Text.Res(
            R.string.pdf_generation_status_generation_date,
            LocalDate.now().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL)),
        )
}
