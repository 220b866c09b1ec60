package app.accounts

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.pdf2.PdfLoadState
import chargeback.awaitOnMain
import chargeback.nodes
import com.solvevia.banking.R
import com.solvevia.banking.accounts.screens.pdfpreview.TransactionListPdfPreviewFragment
import com.solvevia.banking.accounts.screens.pdfpreview.TransactionPdfPreviewFragment
import com.solvevia.banking.accounts.screens.product.AccountTransactionsFragment
import com.solvevia.banking.accounts.screens.product.model.TransactionListAction
import com.solvevia.banking.accounts.screens.transaction.TransactionDetailsFragment
import com.solvevia.banking.api.account.model.Transaction
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.model.Product
import com.solvevia.banking.base.model.ProductCardType
import orders.awaitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pdfpreview.PdfPreviewViewModel

/** A transaction's PDF from its details, and the PDF of an account's transactions from their list. */
@RunWith(RobolectricTestRunner::class)
class TransactionPdfTest {

    private val session = StandInSession()

    @After
    fun tearDown() = session.stop()

    private val NavHostFragment.screen get() = childFragmentManager.primaryNavigationFragment!!

    /**
     * Waits until the screen's PDF source has run. Robolectric has no PDF natives (a PdfDocument
     * there is closed from the start), so the document itself can't be written here; the source
     * reaching its end shows the screen's view model, its source and their data are joined.
     */
    private fun PdfPreviewViewModel.awaitLoaded() =
        awaitOnMain { viewState.value is PdfLoadState.LoadingSuccess || viewState.value is PdfLoadState.LoadingError }

    @Test
    fun theExportButtonOfATransactionsDetailsOpensItsPdf() {
        val (host, giro) = session.rentDetailsHost()
        shadowOf(Looper.getMainLooper()).idle()

        // The details' buttons: send again, then the export.
        val details = host.screen as TransactionDetailsFragment
        fun buttons() = details.nodes { it.config.getOrNull(SemanticsProperties.TestTag) == "TransactionDetails_button_button" }
        awaitUntil { buttons().size == 2 }
        buttons().last().config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!()
        shadowOf(Looper.getMainLooper()).idle()

        // The transaction's PDF screen, with the product and the transaction the details showed.
        assertEquals(R.id.transaction_pdf_export, host.navController.currentDestination!!.id)
        val pdf = host.screen as TransactionPdfPreviewFragment
        assertEquals("tx-1002", (pdf.requireArguments().getSerializable("transaction") as Transaction).id.value)
        assertEquals(giro, pdf.requireArguments().getParcelable<Product>("product"))
        pdf.getViewModel().awaitLoaded()
    }

    @Test
    fun theExportOfAnAccountsTransactionsOpensTheirPdf() {
        val host = session.homeGraphHost()
        host.navController.navigate(
            R.id.toAccountFragment,
            bundleOf(
                "productId" to Id("acc-giro-1"),
                "productName" to "Girokonto",
                "productType" to ProductCardType.GIRO,
                "seizureProtectionAccount" to null,
                "allowSolleRen" to false,
            ),
        )
        shadowOf(Looper.getMainLooper()).idle()

        (host.screen as AccountTransactionsFragment).onItemActionClick(TransactionListAction.TRANSACTIONS_EXPORT)
        shadowOf(Looper.getMainLooper()).idle()

        // The PDF screen of the account's transactions, for that account.
        assertEquals(R.id.transaction_list_pdf_export, host.navController.currentDestination!!.id)
        val pdf = host.screen as TransactionListPdfPreviewFragment
        assertEquals(Id("acc-giro-1"), pdf.requireArguments().getParcelable<Id>("productId"))
        pdf.getViewModel().awaitLoaded()
    }
}
