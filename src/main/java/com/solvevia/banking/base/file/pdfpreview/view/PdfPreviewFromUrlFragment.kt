/*
 * Gives the base preview fragment a fragment-scoped SavedStatePdfPreviewViewModel from Koin. All
 * screen behaviour is inherited.
 */
package com.solvevia.banking.base.file.pdfpreview.view

import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfpreview.SavedStatePdfPreviewViewModel

class PdfPreviewFromUrlFragment : BasePdfPreviewFragment() {

    private val pdfPreviewViewModel: SavedStatePdfPreviewViewModel by viewModel()

    override fun getViewModel() = pdfPreviewViewModel
}
