package app.accounts

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import app.pdf2.PdfLoadState
import cards.clickTag
import chargeback.awaitOnMain
import chargeback.nodes
import com.solvevia.banking.R
import com.solvevia.banking.accounts.screens.pdfpreview.TransactionListPdfPreviewFragment
import com.solvevia.banking.accounts.screens.pdfpreview.TransactionPdfPreviewFragment
import com.solvevia.banking.api.account.model.Transaction
import com.solvevia.banking.api.core.model.common.Id
import com.solvevia.banking.base.model.Product
import orders.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pdfpreview.PdfPreviewViewModel
import transfers.StandInServerTest

/** A transaction's PDF from its details, and the PDF of an account's transactions from their search, in the home host that the splash opens. */
@RunWith(RobolectricTestRunner::class)
class TransactionPdfTest : StandInServerTest() {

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
        val host = signedInHome()
        val details = host.openGiroTransaction("Hausverwaltung Nord")

        // The details' buttons: send again, then the export.
        fun buttons() = details.nodes { it.config.getOrNull(SemanticsProperties.TestTag) == "TransactionDetails_button_button" }
        awaitUntil { buttons().size == 2 }
        buttons().last().config[SemanticsActions.OnClick].action!!()
        awaitUntil { (host.screen as? TransactionPdfPreviewFragment)?.view != null }

        // The transaction's PDF screen, with the giro account and the transaction the details showed.
        assertEquals(R.id.transaction_pdf_export, host.navController.currentDestination!!.id)
        val pdf = host.screen as TransactionPdfPreviewFragment
        assertEquals("tx-1002", (pdf.requireArguments().getSerializable("transaction") as Transaction).id.value)
        assertEquals(Id("acc-giro-1"), pdf.requireArguments().getParcelable<Product>("product")!!.id)
        pdf.getViewModel().awaitLoaded()
    }

    @Test
    fun theExportOfAnAccountsTransactionsOpensTheirPdf() {
        val host = signedInHome()
        val list = host.openFromOverview("acc-giro-1")
        list.tapSearch()
        clickTag(list, "ProductTransactions_transactionsExport_button")
        awaitUntil { (host.screen as? TransactionListPdfPreviewFragment)?.view != null }

        // The PDF screen of the account's transactions, for that account.
        assertEquals(R.id.transaction_list_pdf_export, host.navController.currentDestination!!.id)
        val pdf = host.screen as TransactionListPdfPreviewFragment
        assertEquals(Id("acc-giro-1"), pdf.requireArguments().getParcelable<Id>("productId"))
        pdf.getViewModel().awaitLoaded()
    }
}
