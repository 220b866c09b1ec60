/*
 * Previews an ex-ante PDF. The base preview fragment gets its view model through getViewModel, and
 * this subclass returns one built by Koin for the document URI in its navigation arguments.
 */
package com.solvevia.banking.broker.presentation.exantepdfpreview

import androidx.navigation.fragment.navArgs
import com.solvevia.banking.base.file.pdfpreview.view.BasePdfPreviewFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pdfpreview2.ExAntePdfPreviewFragmentArgs as PdfPreviewFragmentArgs
import pdfpreview2.PdfPreviewViewModel

class ExAntePdfPreviewFragment : BasePdfPreviewFragment() {

    private val args by navArgs<PdfPreviewFragmentArgs>()

    /**
     * The parameter block runs only on first access, so the arguments are read lazily.
     */
    private val presenter by viewModel<PdfPreviewViewModel> {
        parametersOf(args.documentUri)
    }

    override fun getViewModel(): pdfpreview.PdfPreviewViewModel = presenter
}
