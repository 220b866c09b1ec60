/*
 * Runs the same shared PDF preview screen, but gives it a TransactionPdfCreatorViewModel, which
 * Koin creates lazily and scopes to this fragment.
 */
package com.solvevia.banking.accounts.screens.pdfpreview

import com.solvevia.banking.base.file.pdfpreview.view.BasePdfPreviewFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import banking.pdf.TransactionPdfCreatorViewModel

internal class TransactionPdfPreviewFragment : BasePdfPreviewFragment() {
    private val pdfViewModel: TransactionPdfCreatorViewModel by viewModel()

    override fun getViewModel() = pdfViewModel
}
