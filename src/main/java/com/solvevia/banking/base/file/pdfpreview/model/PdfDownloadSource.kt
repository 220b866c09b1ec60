package com.solvevia.banking.base.file.pdfpreview.model

/**
 * Where the PDF preview gets its document: the document storage API (with the caller's headers),
 * a plain file URL, or a local content URI.
 */
enum class PdfDownloadSource {
    DOCUMENT_STORAGE_API,
    PDF_FILE_URL,
    PDF_LOCAL_URI
}
