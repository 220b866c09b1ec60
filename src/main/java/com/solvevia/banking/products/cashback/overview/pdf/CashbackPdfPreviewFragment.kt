/*
 * Supplies the shared PDF preview screen with a saved-state preview view model from Koin, returned
 * through the getViewModel override.
 */
package com.solvevia.banking.products.cashback.overview.pdf

import com.solvevia.banking.base.file.pdfpreview.view.BasePdfPreviewFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfpreview.SavedStatePdfPreviewViewModel

internal class CashbackPdfPreviewFragment : BasePdfPreviewFragment() {
    private val pdfPreviewViewModel by viewModel<SavedStatePdfPreviewViewModel>()

    override fun getViewModel() = pdfPreviewViewModel
}
