/*
 * Turns a PDF from a raw resource, an Android PdfDocument, a URI or a byte array into a
 * PdfDocument2 of extracted pages. Each public method opens its source through PdfFileWriter as an
 * OpenedFile and hands it to PdfRenderUseCase.extractPages. Through use, the file is closed once
 * extraction returns or throws. A null filename falls back to DocumentHolder.document.
 */
package app.pdf

import android.graphics.pdf.PdfDocument as AndroidPdfDocument
import android.net.Uri
import androidx.annotation.RawRes
import app.files.DocumentHolder
import app.files.PdfFileWriter
import app.files2.OpenedFile
import app.pdf2.PdfDocument as PdfDocument2
import app.pdf3.PdfRenderUseCase
import app.text3.Text
import java.io.FileNotFoundException
import java.io.IOException

class PdfDocumentMapper(
  private val filesProvider: PdfFileWriter,
  private val renderPdfUseCase: PdfRenderUseCase,
) {

  @Throws(FileNotFoundException::class)
  private fun openPdfDocument(
    androidPdfDocument: AndroidPdfDocument,
    filename: Text?,
  ): OpenedFile = filesProvider.openPdf(
    pdfDocument = androidPdfDocument,
    filename = filename ?: DocumentHolder.document,
    path = "pdf",
    mode = "r",
  )


  @Throws(FileNotFoundException::class)
  private fun openPdfBytes(byteArray: ByteArray, filename: Text?): OpenedFile =
    filesProvider.openBytes(
      bytes = byteArray,
      filename = filename ?: DocumentHolder.document,
      path = "pdf",
      mode = "r",
    )

  @Throws(IOException::class)
  fun renderResource(@RawRes resId: Int, filename: Text?): PdfDocument2 {
    // The raw resource is read fully into memory, then follows the same read-only byte path as
    // renderBytes.
    return openPdfBytes(
      filesProvider.readRawResource(resId),
      filename ?: DocumentHolder.document,
    ).use(renderPdfUseCase::extractPages)
  }

  @Throws(IOException::class)
  fun renderDocument(
    androidPdfDocument: AndroidPdfDocument,
    filename: Text?,
  ): PdfDocument2 {
    return openPdfDocument(androidPdfDocument, filename).use(renderPdfUseCase::extractPages)
  }

  @Throws(IOException::class)
  fun renderUri(uri: Uri, filename: Text?): PdfDocument2 {
    // Unlike the other sources, the URI is opened directly for reading, without the pdf path or a
    // mode.
    return filesProvider.openForRead(
      uri = uri,
      filename = filename ?: DocumentHolder.document,
    ).use(renderPdfUseCase::extractPages)
  }

  @Throws(IOException::class)
  fun renderBytes(content: ByteArray, filename: Text?): PdfDocument2 {
    return openPdfBytes(
      byteArray = content,
      filename = filename,
    ).use(renderPdfUseCase::extractPages)
  }
}
