/*
 * Builds a PdfSource for a single transaction, using the saved product's type to decide whether a
 * TransactionPdfGenerator renders an account transaction or a card transaction. Both transaction
 * readers use the same "transaction" key and differ only in the type they request.
 */
package banking.pdf

import androidx.lifecycle.SavedStateHandle
import app.accounts.TransactionPdfGenerator
import app.pdf2.PdfLoadState
import app.pdf3.PdfSource
import io.reactivex.rxjava3.core.Observable as Observable2
import com.solvevia.banking.api.account.model.Transaction
import com.solvevia.banking.api.card.model.Transaction as CardTransaction
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.ProductCardType

internal fun createTransactionPdfSource(generator: TransactionPdfGenerator, savedStateHandle: SavedStateHandle): PdfSource = buildTransactionPdfSource(generator, savedStateHandle)

private fun buildTransactionPdfSource(generator: TransactionPdfGenerator, savedStateHandle: SavedStateHandle): PdfSource {
    return object : PdfSource {

        override fun load(): Observable2<PdfLoadState> {
            val product = savedStateHandle.transactionProduct
            // GIRO and LOAN read the entry as an account Transaction and VISA reads it as a card
            // transaction. Any other type makes load throw IllegalStateException.
            return when (product.type) {
                ProductCardType.GIRO, ProductCardType.LOAN -> generator.createTransactionPdf(savedStateHandle.transaction)
                ProductCardType.VISA -> generator.createCardPdf(product, savedStateHandle.cardTransaction)
                else -> error("Unsupported product type: ${product.type}")
            }
        }
    }
}

/**
 * Throws NullPointerException when the "transaction" key is absent.
 */
internal val SavedStateHandle.transaction: Transaction
    get() = get<Transaction>("transaction")!!

internal val SavedStateHandle.cardTransaction: CardTransaction
    get() = get<CardTransaction>("transaction")!!

/**
 * Unlike the optional product reader in PdfArgs, this one requires the product, so load fails when
 * it is missing.
 */
internal val SavedStateHandle.transactionProduct: Product
    get() = get<Product>("product")!!
