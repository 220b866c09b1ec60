/*
 * Adapts a DocumentPdfSource into a PdfSource whose load() fetches the PDF for the documentId
 * stored in a SavedStateHandle.
 */
package app.documents.preview

import androidx.lifecycle.SavedStateHandle
import app.pdf2.PdfLoadState
import app.pdf3.DocumentPdfSource
import app.pdf3.PdfSource
import io.reactivex.rxjava3.core.Observable as z_2
import com.solvevia.banking.api.core.model.common.Identifier

internal fun pdfDocumentProvider(
    getPdfDocumentByIdUseCase: DocumentPdfSource,
    savedStateHandle: SavedStateHandle
): PdfSource {
    return object : PdfSource {
        override fun load(): z_2<PdfLoadState> {
            // The id is read on each load() call, not when the source is built.
            return getPdfDocumentByIdUseCase.loadDocument(
                id = savedStateHandle.getDocumentId()
            )
        }
    }
}

fun SavedStateHandle.getDocumentId(): Identifier {
    // Throws NullPointerException when no documentId is stored, because of the !! on the lookup.
    return get<Identifier>("documentId")!!
}
