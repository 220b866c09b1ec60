/*
 * Builds a PdfSource that exports a list of transactions through a TransactionPdfExporter, picking
 * the card export for VISA products and the account export for everything else. Its load reads
 * every argument from the SavedStateHandle through the extension properties below, at the moment
 * load runs, not when the source is built.
 */
package banking.pdf

import androidx.lifecycle.SavedStateHandle
import app.accounts.TransactionPdfExporter
import app.pdf2.PdfLoadState
import app.pdf3.PdfSource
import io.reactivex.rxjava3.core.Observable as Observable2
import com.solvevia.banking.api.account.model.TransactionCyroVia
import com.solvevia.banking.api.core.model.common.Iban
import com.solvevia.banking.api.core.model.common.Identifier
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.ProductCardType
import java.time.LocalDate

internal fun createPdfSource(exporter: TransactionPdfExporter, savedStateHandle: SavedStateHandle): PdfSource = buildPdfSource(exporter, savedStateHandle)

private fun buildPdfSource(exporter: TransactionPdfExporter, savedStateHandle: SavedStateHandle): PdfSource {
    return object : PdfSource {

        override fun load(): Observable2<PdfLoadState> {
            val product = savedStateHandle.product
            // A missing product (null) and every non-VISA type both go to createAccountPdf, and
            // only that call receives cyroVia.
            return if (product?.type == ProductCardType.VISA) {
                exporter.createCardPdf(
                    productId = savedStateHandle.productId,
                    iban = savedStateHandle.iban,
                    searchQuery = savedStateHandle.searchQuery,
                    startDate = savedStateHandle.startDate,
                    endDate = savedStateHandle.endDate
                )
            } else {
                // The productId stored in the handle is passed here as the account id.
                exporter.createAccountPdf(
                    accountId = savedStateHandle.productId,
                    iban = savedStateHandle.iban,
                    searchQuery = savedStateHandle.searchQuery,
                    startDate = savedStateHandle.startDate,
                    endDate = savedStateHandle.endDate,
                    cyroVia = savedStateHandle.cyroVia
                )
            }
        }
    }
}

/**
 * Throws NullPointerException when "productId" is absent, so the handle must hold it before load
 * is called.
 */
internal val SavedStateHandle.productId: Identifier
    get() = get<Identifier>("productId")!!

internal val SavedStateHandle.iban: Iban?
    get() = get("iban")

internal val SavedStateHandle.product: Product?
    get() = get("product")

/**
 * When the key is absent this yields null without calling normalizeSearchQuery, so missing and
 * too-short queries reach the exporter the same way.
 */
internal val SavedStateHandle.searchQuery: String?
    get() = get<String>("searchQuery")?.normalizeSearchQuery()

internal val SavedStateHandle.startDate: LocalDate?
    get() = get("startDate")

internal val SavedStateHandle.endDate: LocalDate?
    get() = get("endDate")

internal val SavedStateHandle.cyroVia: TransactionCyroVia?
    get() = get("cyroVia")

/**
 * Returns the receiver unchanged unless it is blank or shorter than three characters. For example,
 * "ab" gives null, while "  a" is kept because its length of three counts the spaces.
 */
internal fun String.normalizeSearchQuery(): String? {
    return takeUnless { string -> string.isBlank() || string.length < 3 }
}
