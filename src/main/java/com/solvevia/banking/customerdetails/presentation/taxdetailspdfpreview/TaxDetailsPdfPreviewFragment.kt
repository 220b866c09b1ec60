/*
 * Shows a PDF preview whose content comes from a TaxResidencyPdfPresenter, resolved lazily through
 * Koin and handed to the base fragment by getViewModel.
 */
package com.solvevia.banking.customerdetails.presentation.taxdetailspdfpreview

import com.solvevia.banking.base.file.pdfpreview.view.BasePdfPreviewFragment
import compose.Keep2
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.belririo.TaxResidencyPdfPresenter

@Keep2
internal class TaxDetailsPdfPreviewFragment : BasePdfPreviewFragment() {

    private val pdfPresenter: TaxResidencyPdfPresenter by viewModel()

    override fun getViewModel() = pdfPresenter
}
