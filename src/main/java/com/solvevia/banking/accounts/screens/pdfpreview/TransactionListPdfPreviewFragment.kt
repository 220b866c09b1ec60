/*
 * Plugs a TransactionPdfViewModel into the shared PDF preview screen; Koin creates it lazily on
 * first access and scopes it to this fragment.
 */
package com.solvevia.banking.accounts.screens.pdfpreview

import com.solvevia.banking.base.file.pdfpreview.view.BasePdfPreviewFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import banking.pdf.TransactionPdfViewModel

internal class TransactionListPdfPreviewFragment : BasePdfPreviewFragment() {
    private val pdfViewModel: TransactionPdfViewModel by viewModel()

    /**
     * Hands that instance to the base fragment through its required override.
     */
    override fun getViewModel() = pdfViewModel
}
