/*
 * Declares a Koin module that registers a saved-state PDF preview view model along with PDF, file
 * and cache helpers, each by constructor reference so Koin supplies their parameters.
 */
package app.di4

import app.files.FilesUriProvider
import app.files.PdfFileWriter
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module
import app.pdf.PdfDocumentMapper
import pdfcache.PdfDocumentLoader
import pdfcache.PdfPageCache
import pdf.links.PdfLinkExtractor
import pdfpreview.SavedStatePdfPreviewViewModel
import app.pdf3.PdfPageRenderer
import app.pdf3.PdfRenderUseCase

val module =
    module {
        viewModelOf(::SavedStatePdfPreviewViewModel)
        // factoryOf builds a new instance on every lookup, so consumers never share these helpers.
        factoryOf(::PdfFileWriter)
        factoryOf(::PdfLinkExtractor)
        factoryOf(::PdfRenderUseCase)
        factoryOf(::PdfPageCache)
        factoryOf(::PdfPageRenderer)
        factoryOf(::PdfDocumentMapper)
        factoryOf(::FilesUriProvider)
        factoryOf(::PdfDocumentLoader)
    }
